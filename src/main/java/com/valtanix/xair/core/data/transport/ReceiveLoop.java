package com.valtanix.xair.core.data.transport;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;

/**
 * The task that does the work of receiving new network packets.
 */
final class ReceiveLoop implements Runnable {
    final UdpTransport        	owner;
    
    private byte[] 				buffer;
    private int 				failures;
    private DatagramPacket		packet;

    public ReceiveLoop(UdpTransport transport) {
    	
		owner = transport;
		// Datagrams longer than 512 bytes are cut to the buffer size.
		buffer = new byte[512];
		failures = 0;
		packet = new DatagramPacket(buffer, buffer.length);
    }

    
    //------------------------------
    // Receive Data
    //------------------------------
    
    @Override
    public final void run() {
    	
    	while (owner.running) {
		    try {		
		    	// close() may null the socket at any moment; the loop then ends.
		    	DatagramSocket socket = owner.socket;
		    	if (socket == null) break;
		    	socket.receive(packet);
		    	// The same buffer is passed to the listener every time, so the listener must copy
		    	// anything it keeps before returning.
		    	owner.listener.onPacket(packet.getData(), packet.getLength(), packet.getAddress());
		    	// receive shrinks the packet length to the datagram size. Restoring it keeps later
		    	// datagrams from being cut short.
		    	packet.setLength(buffer.length);
		    }  
		    catch (IOException exception) {
		    	// Failures are counted over the loop's whole life, not in a row. After the 16th
		    	// failure the transport stops running.
		    	if (++failures > 15) { owner.running = false;}
		    }
		    catch (UnsupportedOperationException exception) { }
    	}
    }
}
