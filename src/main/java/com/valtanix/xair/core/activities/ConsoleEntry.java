/*
 * Holds one discovered console for the console list, with its name, model, firmware and address;
 * toString gives the text shown in the list.
 */
package com.valtanix.xair.core.activities;

import java.net.InetAddress;

final class ConsoleEntry {
    final ConnectingActivity activity;
    public String displayName;
    public String firmware;
    public String model;
    public InetAddress address;
    
    public ConsoleEntry(final ConnectingActivity activity, final String displayName, final String model, final String firmware, final InetAddress address) {
        this.activity = activity;
        this.displayName = displayName;
        this.firmware = firmware;
        this.model = model;
        this.address = address;
    }
    
    @Override
    public final String toString() {
        return this.displayName + " " + this.firmware + " " + this.address.toString().substring(1);
    }
}
