/*
 * While the client's running flag is set, sends every message in outgoing to the target, then
 * waits 3.5 seconds. Exceptions are swallowed and the loop continues.
 */
package com.valtanix.xair.core.data.sync;

public final class ResendTask implements Runnable {
	final MixClient client;

	private ResendTask( MixClient con ) {
		client = con;
	}

	public ResendTask( MixClient con, byte marker ) {
		this( con );
	}

	@Override
	public final void run() {
		while( client.running == true ) {
			try {
				for( Object msg : client.outgoing ) {
					client.transport.sendToTarget( (byte[]) msg );
				}
				Thread.sleep( 3500L );
			} catch( Exception e ) {}
		}
	}
}
