/*
 * Handles discovery replies. Each packet is parsed into one reused OscValue, and an /info reply is
 * posted to the service handler as an InfoPost, which later calls the callback's onServiceFound.
 * InfoPoller reads the running, fastPoll and transport fields to send the requests.
 */
package com.valtanix.xair.core.data.sync;

import com.valtanix.xair.core.data.MixService;
import com.valtanix.xair.core.data.listeners.PacketListener;
import com.valtanix.xair.core.data.listeners.ServiceListener;
import com.valtanix.xair.core.data.osc.OscParser;
import com.valtanix.xair.core.data.osc.OscValue;
import com.valtanix.xair.core.data.transport.Transport;

import java.net.InetAddress;

public final class InfoListener implements PacketListener {
	public Transport		transport;
	/**
	 * The OSC-padded "/info" address that InfoPoller sends as its request.
	 */
	static final byte[]		infoPath	= OscParser.padString( "/info" );

	private OscParser	parser	= new OscParser();
	public ServiceListener callback;
	public boolean		fastPoll		= false;
	public boolean		running		= false;
	private final OscValue packet		= new OscValue();

	@Override
	public final void onPacket( byte[] packet, int size, InetAddress address ) {
		if( packet != null ) {
			parser.parse( packet, 0, this.packet );
			if( this.packet.path != null && this.packet.elements != null && this.packet.path.equals( "/info" ) == true ) {
				// Needs at least four elements. Elements 1, 2 and 3 map to name, model and
				// firmware, and element 0 is unused.
				MixService.handler.post( new InfoPost( this, this.packet.elements[ 1 ].value.toString(), this.packet.elements[ 2 ].value.toString(), this.packet.elements[ 3 ].value.toString(), address ) );
			}
		}
	}
}
