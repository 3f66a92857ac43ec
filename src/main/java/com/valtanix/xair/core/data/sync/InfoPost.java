package com.valtanix.xair.core.data.sync;

import java.net.InetAddress;

/**
 * Carries one /info reply so onServiceFound runs on the handler's thread. owner.callback is read
 * when run executes, not when posted.
 */
final class InfoPost implements Runnable {
	private String		version;
	private String		label;
	private String		serial;
	private InetAddress	address;
	final InfoListener	owner;

	public InfoPost( InfoListener callback, String version, String label, String serial, InetAddress address ) {
		this.owner = callback;
		this.version = version;
		this.label = label;
		this.serial = serial;
		this.address = address;
	}

	@Override
	public final void run() {
		owner.callback.onServiceFound( this.version, this.label, this.serial, this.address );
	}
}
