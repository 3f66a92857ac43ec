/*
 * Sends a list of value nodes to the console and reports percent progress. The constructor makes
 * this object the client's message listener and calls sendHello(true), and release calls
 * sendHello(false) and removes the listener. sendItem runs one SendWorker inline with no start
 * delay, while sendAll runs one on its own thread over the whole list and joins it. Both return
 * the done flag that the worker sets. onMessage marks the acknowledgement slot when an incoming
 * path matches the item being sent.
 */
package com.valtanix.xair.core.data.sync;

import com.valtanix.xair.core.data.binding.ValueNode;
import com.valtanix.xair.core.data.listeners.MessageListener;
import com.valtanix.xair.core.surface.listener.Bindable;

import java.util.ArrayList;
import java.util.List;

public final class BulkSender implements MessageListener {
	public Bindable progressListener;

	int				total;
	int				sent;
	int				lastPercent;

	final MixClient	client;
	/**
	 * Slot 0 holds the item the worker is sending right now, so that onMessage can compare its
	 * address with incoming paths.
	 */
	final ValueNode[] items = new ValueNode[1];
	volatile int[] acks = new int[1];
	volatile boolean[] done  = new boolean[1];

	public BulkSender( MixClient client ) {
		this.total = 0;
		this.sent = 0;
		this.lastPercent = 0;

		this.client = client;
		client.listener = this;
		client.sendHello( true );
	}

	public final void release() {
		client.sendHello( false );
		client.listener = null;
	}

	public final boolean sendItem( ValueNode item ) {
		List list = new ArrayList( 1 );
		list.add( item );
		SendWorker worker = new SendWorker( this, list, 1 );
		worker.skipDelay = true;
		worker.run();
		return done[0];
	}

	public final boolean sendAll( List items ) {
		Thread[] threads = new Thread[1];
		total = items.size();
		sent = 0;
		int last = total;
		// step is zero here because last starts equal to total, so the single worker gets end =
		// total and covers the whole list.
		int step = total - last;

		for( int i = 0; i <= 0; i++ ) {
			last += step;
			threads[ i ] = new Thread( new SendWorker( this, items, last ) );
		}

		for( int i = 0; i <= 0; i++ ) { threads[ i ].start(); }

		for( int i = 0; i <= 0; i++ ) {
			try {
				threads[ i ].join();
			} catch( InterruptedException e ) {
				threads[ i ].interrupt();
				return false;
			}
		}

		for( int i = 0; i <= 0; i++ ) {
			if( done[ i ] == false ) { return false; }
		}

		return true;
	}


	@Override
	public final void onMessage( String path ) {
		for( int i = 0; i <= 0; i++ ) {
			if( items[ i ] != null && path.equals( items[ i ].address ) ) { acks[ i ] = 1; }
		}
	}
}
