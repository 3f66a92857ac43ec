package com.valtanix.xair.core.data.transport;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.util.Queue;

/**
 * The task that does the work of sending queued network packets.
 * This thread is interrupted as soon as another packet is ready to
 * be sent.
 */
final class SendLoop implements Runnable {
    final UdpTransport   	owner;
    private final Queue 	queue;

	public SendLoop(UdpTransport transport, Queue queue) {
		
	    owner = transport;
	    this.queue = queue;
	}
	
	//------------------------------
	// Send Data
	//------------------------------
	
	@Override
	public final void run() {
		
		while (owner.running) {
			
		    //	Packets are added to the queue immediately by the sending thread
		    synchronized (queue) {
		    	// close() may null the socket at any moment; the loop then ends.
		    	DatagramSocket socket = owner.socket;
		    	if (socket == null) break;
		    	
		    	// The queue stays locked while sending, so enqueue blocks until this batch is out.
		    	for (DatagramPacket packet : (Queue<DatagramPacket>) queue) {
				    try { 
				    	socket.send(packet); 
				    }
				    catch (IOException ex) { }
				    catch (UnsupportedOperationException ex) { }
		    	}
		    	
		    	// Packets whose send failed are cleared with the rest; none are retried.
		    	queue.clear();
		    }
		    // enqueue's interrupt ends this sleep early. An interrupt that arrives during sending
		    // makes the next sleep return at once, so no packet waits the full 8 seconds.
		    try { Thread.sleep( 8000); } catch (InterruptedException ex) { }
		}
	}
}
