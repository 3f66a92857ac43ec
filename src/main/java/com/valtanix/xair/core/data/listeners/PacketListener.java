/*
 * Callback for received datagrams; only the first len bytes of data are valid.
 */
package com.valtanix.xair.core.data.listeners;

import java.net.InetAddress;

public interface PacketListener {
    public void onPacket(byte[] data, int len, InetAddress address);
}
