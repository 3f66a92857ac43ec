/*
 * Keeps the link to one console and routes incoming OSC packets to registered nodes by address.
 * onPacket marks traffic for the heartbeat, passes /meters packets to the meter sink and other
 * packets to the matching node, then clears that node from the SyncController's in-flight slots
 * and notifies the message listener. sendHello places the keep-alive message in entry 0 of
 * outgoing, and the meter methods append subscriptions after it; ResendTask repeats the whole
 * list. Nodes are registered directly, or staged in pending until flushPending moves them.
 */
package com.valtanix.xair.core.data.sync;

import android.os.Handler;

import com.valtanix.xair.core.data.binding.Node;
import com.valtanix.xair.core.data.binding2.ParamSink;
import com.valtanix.xair.core.data.listeners.ConnectionListener;
import com.valtanix.xair.core.data.listeners.MessageListener;
import com.valtanix.xair.core.data.listeners.PacketListener;
import com.valtanix.xair.core.data.osc.OscParser;
import com.valtanix.xair.core.data.osc.OscValue;
import com.valtanix.xair.core.data.transport.Transport;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class MixClient implements PacketListener {
	public boolean				polling;
	public boolean				running;
	/**
	 * Set by every packet of at least two bytes and cleared by Heartbeat at the start of each
	 * window, so it shows whether traffic arrived in between.
	 */
	boolean						received;
	public SyncController		syncer;
	public final Transport		transport;
	public MessageListener		listener;
	public ConnectionListener	pingListener;
	/**
	 * Passed to each node's receive and parseReply. The no-argument Android constructor binds it
	 * to the constructing thread's Looper, so that thread needs one.
	 */
	private final Handler		handler		= new Handler();
	private final OscValue		packet		= new OscValue();
	private final OscParser		parser		= new OscParser();
	/**
	 * Messages that ResendTask sends again every 3.5 seconds, with the keep-alive placed first by
	 * sendHello.
	 */
	public final List			outgoing	= new ArrayList();
	/**
	 * Nodes held back until flushPending copies them into nodes and empties this list.
	 */
	private final List			pending		= new ArrayList();
	public final HashMap		nodes		= new HashMap();
	public ParamSink			meterListener		= null;
	public OutgoingQueue		queue;


	public MixClient( Transport socket ) {
		transport = socket;
		queue = new OutgoingQueue( transport );
	}

	public final void stop() {
		running = polling = false;
		if( syncer != null ) {
			syncer.syncing = false;
			syncer = null;
		}
		transport.close();
	}

	public final void putNode( Node node ) {
		nodes.put( node.getAddress(), node );
	}

	public final void addPendingNode( Node node ) {
		pending.add( node );
	}

	public final void flushPending() {
		for( Object item : pending ) {
			Node node = (Node) item;
			nodes.put( node.getAddress(), node );
		}
		pending.clear();
	}

	@Override
	public final void onPacket( byte[] packet, int size, InetAddress address ) {
		// Packets shorter than two bytes are dropped and do not count as traffic for the
		// heartbeat.
		if( size < 2 ) return;
		received = true;

		parser.parse( packet, 0, this.packet );

		if( this.packet.path != null ) {
			if( this.packet.path.startsWith( "/meters" ) ) {
				// The cast relies on the parser storing meter data as a byte array value.
				byte[] value = (byte[]) this.packet.value;
				if( meterListener != null ) meterListener.setData( this.packet.path, value );
			}
			else {
				Node node = (Node) nodes.get( this.packet.path );
				// A packet addressed "node" with a string argument is looked up by the first token
				// of that string under the /node prefix. For example, " /ch/01/mix/on ON" gives
				// the token "/ch/01/mix/on" and the key "/node/ch/01/mix/on".
				if( node == null && this.packet.path.equals( "node" ) && this.packet.type == OscValue.TYPE_STRING ) {
					String addr = (String) this.packet.value;
					int length = addr.length();
					int state = 0;
					int start = 0;
					// First space-terminated token; stays empty if no space follows it
					String trimmedAddr = "";
					loop: for( int i = 0; i < length; i++ ) {
						switch( addr.charAt( i ) ) {
							case ' ':
								switch( state ) {
									case 1:
										trimmedAddr = addr.substring( start, i );
										break loop;
								}
								break;
							default:
								switch( state ) {
									case 0:
										state = 1;
										start = i;
										break;
								}
								break;
						}
					}

					node = (Node) nodes.get( "/node" + trimmedAddr );
				}
				if( node != null ) {
					try {
						node.receive( this.packet, handler );
						// Clearing the in-flight slot is what lets a waiting SyncWorker move on.
						// An exception from receive skips this step, but the listener below is
						// still told.
						if( syncer != null ) syncer.clearInFlight( node );
					} catch( Exception ex ) {}
					if( listener != null ) listener.onMessage( this.packet.path );
				}
			}
		}
	}

	/**
	 * Returns null when no node is registered for msg.path; otherwise the node parses the message
	 * as a reply, and any parse error is swallowed.
	 */
	public final Node requestNode( OscValue msg ) {
		Node node = (Node) nodes.get( msg.path );
		if( node != null ) {
			try {
				node.parseReply( msg, handler );
			} catch( Exception ex ) {}
		}
		return node;
	}

	public final void setConnected( boolean connected ) {
		received = connected;
	}

	public final void startUpdates() {
		sendHello( false );
	}

	public final void setActive( boolean clear, boolean reset ) {
		subscribeMeterBanks( clear, reset );
	}

	/**
	 * Only a false argument sends anything: /xremotenfb goes out and replaces entry 0 of outgoing,
	 * or becomes entry 0 if the list is empty.
	 */
	public final void sendHello( boolean disconnect ) {
		if( !disconnect ) {
			byte[] stay = OscParser.padString( "/xremotenfb" );
			if( outgoing.size() > 0 ) outgoing.set( 0, stay );
			else outgoing.add( stay );
			transport.sendToTarget( stay );
		}
	}

	public final void clearSubscriptions() {
		int count = outgoing.size();
		// Keeps entry 0 so the keep-alive survives; a list with one or no entries is left
		// unchanged.
		if( count > 1 ) outgoing.subList( 1, count ).clear();
		if( meterListener != null ) meterListener.setSlot( 0 );
	}

	public final void subscribeMeters( int channel ) {
		clearSubscriptions();
		if( meterListener != null ) meterListener.setValue( channel );

		// Each length counts the string plus its zero terminator, so "/meters" gives 8 and
		// "/meters/0" gives 10. The trailing 8 covers the 4-byte ",si" tag and the 4-byte int.
		int addr1Len = "/meters".length() + 1;
		int addr2Len = "/meters/0".length() + 1;
		int pad1 = OscParser.paddingFor( addr1Len );
		int pad2 = OscParser.paddingFor( addr2Len );
		int totalSize = addr1Len + pad1 + addr2Len + pad2 + 8;

		byte[] message = new byte[ totalSize ];

		int offset = 0;
		System.arraycopy( "/meters".getBytes(), 0, message, offset, "/meters".length() );
		offset += addr1Len + pad1;
		// The tag declares one string and one int argument, and the zero-filled array supplies its
		// terminator.
		System.arraycopy( ",si".getBytes(), 0, message, offset, 3 );
		offset += 4;
		System.arraycopy( "/meters/0".getBytes(), 0, message, offset, "/meters/0".length() );
		offset += addr2Len + pad2;
		// The channel fills the final four bytes as the int argument.
		OscParser.writeInt( channel, message, offset );

		transport.sendToTarget( message );
		outgoing.add( message );
	}

	public final void subscribeMeterBank3( boolean clear ) {
		if( clear ) clearSubscriptions();
		byte[] message = OscParser.padWithString( "/meters", "/meters/3" );
		transport.sendToTarget( message );
		outgoing.add( message );
	}

	public final void subscribeMeterBank4() {
		byte[] message = OscParser.padWithString( "/meters", "/meters/4" );
		transport.sendToTarget( message );
		outgoing.add( message );
	}

	/**
	 * Subscribes meter banks 1, 8 and 7 and records each message for resending; reset first sets
	 * the meter sink slot to 2.
	 */
	public final void subscribeMeterBanks( boolean clear, boolean reset ) {
		if( clear ) clearSubscriptions();
		if( meterListener != null && reset ) meterListener.setSlot( 2 );

		byte[] message = OscParser.padWithString( "/meters", "/meters/1" );
		transport.sendToTarget( message );
		outgoing.add( message );

		message = OscParser.padWithString( "/meters", "/meters/8" );
		transport.sendToTarget( message );
		outgoing.add( message );

		message = OscParser.padWithString( "/meters", "/meters/7" );
		transport.sendToTarget( message );
		outgoing.add( message );
	}
}
