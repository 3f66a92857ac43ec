/*
 * Repeats the /info request every three seconds while the listener's running flag is set. It
 * broadcasts when fastPoll is true and otherwise sends to the configured target, and an interrupt
 * clears running, which ends the loop.
 */
package com.valtanix.xair.core.data.sync;

public final class InfoPoller implements Runnable {
	final InfoListener infoListener;

	private InfoPoller( InfoListener listener ) {
		this.infoListener = listener;
	}

	public InfoPoller( InfoListener listener, byte marker ) {
		this( listener );
	}

	@Override
	public final void run() {
		while( this.infoListener.running == true ) {
			if( this.infoListener.fastPoll == true ) {
				this.infoListener.transport.broadcast( InfoListener.infoPath );
			}
			else {
				this.infoListener.transport.sendToTarget( InfoListener.infoPath );
			}
			try {
				Thread.sleep( 3000L );
			} catch( InterruptedException ex ) {
				this.infoListener.running = false;
			}
		}
	}
}
