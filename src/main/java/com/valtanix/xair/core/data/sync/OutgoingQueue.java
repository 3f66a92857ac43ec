/*
 * Buffers encoded node values and sends them in one pass when run. enqueue interrupts and drops
 * the current worker thread before adding, and it first empties the buffer once it holds more than
 * 100 entries. run snapshots the buffer, sends each entry 10 ms apart, removes only the snapshot's
 * entries and returns. An interrupt restarts the pass from a fresh snapshot.
 */
package com.valtanix.xair.core.data.sync;

import com.valtanix.xair.core.data.binding.Node;
import com.valtanix.xair.core.data.transport.Transport;

import java.util.ArrayList;
import java.util.List;

public final class OutgoingQueue implements Runnable {
	private final Transport	transport;
	public Thread worker;
	private final List		queue       = new ArrayList();


	public OutgoingQueue( Transport connection ) {
		transport = connection;
	}

	public final void enqueue( Node node ) {
		stopWorker();
		synchronized( queue ) {
			if( queue.size() > 100 ) { queue.clear(); }
			queue.add( node.toBytes() );
		}
	}

	public final void stopWorker() {
		if( worker != null ) {
			worker.interrupt();
			worker = null;
		}
	}

	@Override
	public final void run() {
		while( true ) {
			try {
				byte[][] items;
				synchronized( queue ) {
					items = (byte[][]) queue.toArray( new byte[ queue.size() ][] );
				}
				for( byte[] item : items ) {
					transport.sendToTarget( item );
					Thread.sleep( 10L );
				}
				synchronized( queue ) {
					for( byte[] item : items ) { queue.remove( item ); }
				}
				return;
			} catch( InterruptedException e ) {}
		}
	}
}
