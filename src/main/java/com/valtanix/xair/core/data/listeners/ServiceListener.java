package com.valtanix.xair.core.data.listeners;

import java.net.InetAddress;

public interface ServiceListener {
    public void onServiceFound(String destination, String serviceType, String hostname, InetAddress address);
}
