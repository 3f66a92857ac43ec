/*
 * Sends a range of value nodes one at a time through the service console and updates the owning
 * BulkSender's shared counters. For each item it stores the item in the owner's slot, resets the
 * ack, sends, pauses 4 ms and advances progress. The done flag is set when the loop ends or the
 * transport is already closed; an interrupt returns without setting it.
 */
package com.valtanix.xair.core.data.sync;

import com.valtanix.xair.core.data.MixService;
import com.valtanix.xair.core.data.binding.ValueNode;

import java.util.List;

final class SendWorker implements Runnable {
	public boolean		skipDelay;
	private final List	items;
	private final int	channel;
	private int			end;
	private int			start;
	final BulkSender	owner;

	public SendWorker( BulkSender callback, List items, int end ) {
		this.skipDelay = false;
		this.channel = 0;
		this.end = end;
		this.start = 0;
		this.items = items;
		this.owner = callback;
	}

	@Override
	public final void run() {
		if( this.owner.client.transport.isClosed() ) {
			this.owner.done[ this.channel ] = true;
			return;
		}

		if( !this.skipDelay ) {
			try {
				Thread.sleep( 10 + (long) ( Math.random() * 250 ) );
			} catch( InterruptedException e ) { return; }
		}

		for( int i = this.start; i < this.end; i++ ) {
			this.owner.items[ this.channel ] = (ValueNode) this.items.get( i );
			byte[] data = this.owner.items[ this.channel ].encodeValue();
			this.owner.acks[ this.channel ] = 0;
			MixService.instance.console.sendToTarget( data );
			try {
				Thread.sleep( 4L );
			} catch( InterruptedException e ) { return; }
			this.owner.sent++;
			// For example, with total 8 the third send gives 37.5, truncated to 37; the listener
			// fires only when this differs from the last value.
			int percent = (int) ( (float) this.owner.sent / this.owner.total * 100.0F );
			if( percent != this.owner.lastPercent && this.owner.progressListener != null ) {
				this.owner.lastPercent = percent;
				this.owner.progressListener.setIndex( this.owner.lastPercent );
			}
		}

		this.owner.done[ this.channel ] = true;
	}
}
