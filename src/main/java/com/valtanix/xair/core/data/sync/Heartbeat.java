package com.valtanix.xair.core.data.sync;

/**
 * After a 6 s start delay, checks client.received in 5 s windows while polling.
 */
public final class Heartbeat implements Runnable {
	final MixClient	client;
	private boolean			connectionLost;

	private Heartbeat( MixClient context ) {
		client = context;
		connectionLost = false;
	}

	public Heartbeat( MixClient context, byte marker ) {
		this( context );
	}

	@Override
	public final void run() {
		try {
			Thread.sleep( 6000L );
			while( client.polling == true ) {
				client.received = false;
				Thread.sleep( 5000L );
				if( client.polling != false ) {
					if( client.pingListener != null ) {
						if( client.received != false ) {
							if( connectionLost != false ) {
								connectionLost = false;
								// Traffic after a silent window calls onConnectionRestored once.
								client.pingListener.onConnectionRestored();
							}
						}
						else {
							// Every silent window calls onConnectionLost and arms the next call to
							// onConnectionRestored.
							connectionLost = true;
							client.pingListener.onConnectionLost();
						}
					}
				}
			}
		} catch( Exception ex ) {}
	}
}
