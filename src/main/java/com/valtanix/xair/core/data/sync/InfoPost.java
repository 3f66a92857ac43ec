/*
 * Carries one discovered console's name, model, firmware and address, so the callback runs when
 * the service handler executes the posted task rather than inside onPacket.
 */
package com.valtanix.xair.core.data.sync;

import java.net.InetAddress;

final class InfoPost implements Runnable {
	private String		name;
	private String		model;
	private String		firmware;
	private InetAddress	address;
	final InfoListener	owner;

	public InfoPost( InfoListener callback, String name, String model, String firmware, InetAddress address ) {
		this.owner = callback;
		this.name = name;
		this.model = model;
		this.firmware = firmware;
		this.address = address;
	}

	@Override
	public final void run() {
		owner.callback.onServiceFound( this.name, this.model, this.firmware, this.address );
	}
}
