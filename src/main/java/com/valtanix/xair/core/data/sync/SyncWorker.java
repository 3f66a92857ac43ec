/*
 * Sends one range of the controller's nodes and waits for each reply before sending the next. For
 * a node with data it marks the node in flight, sends it, and polls every 2 ms until onPacket
 * clears the slot or syncing stops, resending every 50 polls and giving up at 2000. A failure
 * reports to the listeners and stops every worker through the syncing flag. The third worker to
 * finish its range while syncing sends the setclock action and closes the listeners.
 */
package com.valtanix.xair.core.data.sync;

import com.valtanix.xair.core.data.listeners.CommandListener;
import com.valtanix.xair.core.data.osc.OscParser;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

final class SyncWorker implements Runnable {
	final SyncController	controller;
	int			index;

	public SyncWorker( SyncController controller, int index ) {
		this.controller = controller;
		this.index = index;
	}

	@Override
	public final void run() {
		int i = this.controller.rangeStart[ this.index ];
		int end = this.controller.rangeEnd[ this.index ];

		try {
			// A random start delay of 10 to about 260 ms staggers the three workers.
			Thread.sleep( 10 + (long) ( Math.random() * 250 ) );
		} catch( InterruptedException e ) {}

		while( this.controller.syncing && i < end ) {
			byte[] data = this.controller.items[ i ].toBytes();
			String address = this.controller.items[ i ].getAddress();

			boolean failed = false;
			// Nodes whose data is null are not sent but still count as completed.
			if( data != null ) {
				this.controller.inFlight[ this.index ] = this.controller.items[ i ];
				this.controller.transport.sendToTarget( data );
				int retries = 0;
				while( this.controller.inFlight[ this.index ] != null && this.controller.syncing ) {
					try {
						Thread.sleep( 2L );
					} catch( InterruptedException e ) {}
					// A resend comes after every 50 polls, at least 100 ms of sleep, and 2000
					// polls give up after at least 4 seconds.
					if( ++retries % 50 == 0 ) {
						this.controller.transport.sendToTarget( data );
					}
					if( retries == 2000 ) {
						failed = true;
						break;
					}
				}

				if( failed ) {
					for( int k = 0; k < this.controller.listeners.size(); k++ ) {
						((CommandListener) this.controller.listeners.get( k )).onText( "No response for " + address + "\nThis error may be caused by an incompatible firmware" );
					}
					this.controller.syncing = false;
					return;
				}
			}

			i++;
			synchronized( this.controller ) {
				this.controller.completed++;

				// For example, 7 of 30 items gives 23.3, rounded to 23, and listeners hear only
				// when the percent changes.
				int percent = (int) Math.round( (float) this.controller.completed / this.controller.items.length * 100.0 );
				if( percent != this.controller.lastPercent ) {
					this.controller.lastPercent = percent;
					for( CommandListener listener : (List<CommandListener>) this.controller.listeners ) {
						listener.onIndex( percent );
					}
				}
			}
		}

		if( this.controller.syncing ) {
			int done;
			synchronized( this.controller ) {
				// Counts workers that reached the end of their range while syncing; the count
				// reaching 3 triggers the closing step.
				done = ++this.controller.timeouts;
			}
			if( done == 3 ) {
				// The time is formatted as yyyyMMddHHmmss with the US locale, so the digits do not
				// depend on the device's locale.
				byte[] hello = OscParser.padWithString( "/-action/setclock", new SimpleDateFormat( "yyyyMMddHHmmss", Locale.US ).format( new Date() ) );
				this.controller.transport.sendToTarget( hello );
				for( CommandListener listener : (List<CommandListener>) this.controller.listeners ) {
					listener.onClose();
				}
				this.controller.listeners.clear();
			}
		}
	}
}
