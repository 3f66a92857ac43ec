/*
 * Carries datagrams over one UDP socket using two threads started by open(): ReceiveLoop hands
 * each datagram to the listener, and SendLoop sends whatever broadcast() and sendToTarget() have
 * queued in sendQueue under its lock. close() clears running, stops both threads and closes the
 * socket.
 */
package com.valtanix.xair.core.data.transport;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.LinkedList;
import java.util.Queue;

/*
 * The UdpTransport provides network communication using UDP. 
 * Data packets are sent and received in persistent threads.
 */

public class UdpTransport extends Transport {
    /**
     * Remote port for both broadcasts and target packets; the local socket binds to any free port.
     */
    private final int port;

    private final Queue 				sendQueue 	= new LinkedList();
    private Thread 						sendThread, 
    									listenThread;

    private DatagramPacket 				target;
    volatile DatagramSocket				socket;
	volatile boolean					running;
    
    
    public UdpTransport() { 
		port = 10024;
    }
    
    
    //------------------------------
    // Setup
    //------------------------------
    
    @Override
	public final boolean isClosed() { return socket == null; }

	@Override
    public final void open() {
    	
    	if (!running) {
	    	try {
		    	socket = new DatagramSocket();
		    	socket.setBroadcast(true);
		    	
		    	// Set before the threads start, since both loops exit at once while it is false.
		    	running = true;    	
		    	listenThread = new Thread(new ReceiveLoop(this), "NetListen");
		    	sendThread = new Thread(new SendLoop(this, sendQueue), "NetSend");    	
		    	
		    	listenThread.start();
		    	sendThread.start();
	    	} 
	    	
	    	//	If creating the socket throws an exception,
	    	//	then there's nothing we can really do about it.
	    	catch (SocketException ex) {
	    		running = false;
	    	}
    	}
    }

    @Override
    public final void close() {
    	
    	// running goes false first so neither loop carries on; the interrupt wakes SendLoop from
    	// its sleep, and closing the socket makes a blocked receive throw.
    	running = false;
    	if (sendThread != null) { sendThread.interrupt(); sendThread = null; 		}
    	if (listenThread != null) { listenThread.interrupt(); listenThread = null; 	}
    	if (socket != null) { socket.close(); socket = null; 	   					}
    }
    
    
    //------------------------------
    // Destination
    //------------------------------
    
    @Override
    public final void setTarget(InetAddress address) { 
    	
    	byte[] nothing  = { 0 };
    	// The one-byte packet only holds the address and port; sendToTarget copies its socket
    	// address.
    	target = new DatagramPacket(nothing, 1, address, port);
    }
    
    
    //------------------------------
    // Send Messages
    //------------------------------
    
    @Override
    public final void broadcast(byte[] data) { 
    	
		try { 
			// The xair.scan.address system property overrides the all-hosts broadcast address; an
			// unresolvable address drops the packet silently.
			enqueue(new DatagramPacket(data, 
					data.length, 
					InetAddress.getByName(System.getProperty("xair.scan.address", "255.255.255.255")), 
					port)); 
		} 
		catch (UnknownHostException | NullPointerException exception) { }
    }
    
    @Override
    public final void sendToTarget(byte[] data) {
    	
		// Without an earlier setTarget() call the data is dropped.
		if (target != null) {
		    try {	
		    	enqueue(new DatagramPacket(data, data.length, target.getSocketAddress()));
		    } 
		    catch (IllegalArgumentException exception) { }
		}
    }
    
    private void enqueue(DatagramPacket packet) {
	    
		synchronized (sendQueue) {
		    sendQueue.add(packet);
		    // The interrupt wakes SendLoop from its 8000 ms sleep so the packet goes out promptly.
		    if (sendThread != null) { sendThread.interrupt(); }
		}
	}
}
