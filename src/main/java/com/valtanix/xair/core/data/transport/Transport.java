/*
 * Abstract transport that sends to one target or broadcasts, and hands received packets to a
 * listener.
 */
package com.valtanix.xair.core.data.transport;

import com.valtanix.xair.core.data.listeners.PacketListener;
import java.net.InetAddress;

public abstract class Transport {
    protected PacketListener listener;

    public abstract boolean isClosed();
    public abstract void setTarget(InetAddress address);
    public abstract void sendToTarget(byte[] data);
    public abstract void broadcast(byte[] data);
    public abstract void open() throws TransportException;
    public abstract void close();
    /**
     * Set before open(), since received packets are passed to this listener without a null check.
     */
    public final void setListener(PacketListener listener) { this.listener = listener; }
}
