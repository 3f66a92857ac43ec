package com.valtanix.xair.core.activities;

import java.net.InetAddress;

/**
 * One console found by discovery, as shown in the connect list.
 */
final class ConsoleEntry {
    final ConnectingActivity activity;
    public String displayName;
    public String model;
    public String hostName;
    public InetAddress address;
    
    public ConsoleEntry(final ConnectingActivity activity, final String displayName, final String hostName, final String model, final InetAddress address) {
        this.activity = activity;
        this.displayName = displayName;
        this.model = model;
        this.hostName = hostName;
        this.address = address;
    }
    
    @Override
    public final String toString() {
        return this.displayName + " " + this.model + " " + this.address.toString().substring(1);
    }
}
