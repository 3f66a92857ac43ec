/*
 * Splits the node array into three ranges and syncs them on three SyncWorker threads. Each worker
 * records its current node in its own inFlight slot, and MixClient's onPacket calls clearInFlight
 * when that node replies, which releases the worker. syncing is the shared stop flag. completed,
 * lastPercent and timeouts are updated by the workers under this object's lock.
 */
package com.valtanix.xair.core.data.sync;

import com.valtanix.xair.core.data.binding.Node;
import com.valtanix.xair.core.data.transport.Transport;

import java.util.ArrayList;
import java.util.List;

public final class SyncController {
	public final List		listeners	= new ArrayList();
	final Node[] inFlight;
	final Transport transport;
	boolean		syncing;
	final Node[]	items;
	final int[]			rangeStart;
	final int[]			rangeEnd;
	int				completed;
	int				lastPercent;
	int				timeouts;

	public SyncController( Transport connection, Node[] items ) {
		timeouts = 0;
		inFlight = new Node[ 3 ];
		rangeStart = new int[ 3 ];
		rangeEnd = new int[ 3 ];
		syncing = false;
		this.transport = connection;
		this.items = items;
	}

	public final void start2() {
		this.syncing = true;
		// For example, 10 items give a chunk of 3 and the ranges 0–3, 3–6 and 6–10, so the last
		// range takes the remainder.
		int chunk = items.length / 3;
		int offset = 0;

		for( int i = 0; i < 3; i++ ) {
			rangeStart[ i ] = offset;
			rangeEnd[ i ] = offset + chunk;

			if( ( i + 1 ) == 3 ) {
				if( rangeEnd[ 2 ] != items.length ) {
					rangeEnd[ 2 ] = items.length;
				}
			}

			Thread worker = new Thread( new SyncWorker( this, i ), "ConsoleSync" );
			worker.start();
			offset += chunk;
		}
	}

	public final void clearInFlight( Node node ) {
		if( node != null ) {
			for( int i = 0; i < 3; i++ ) {
				if( this.inFlight[ i ] == node ) {
					this.inFlight[ i ] = null;
					return;
				}
			}
		}
	}
}
