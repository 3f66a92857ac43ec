/*
 * Callback reporting a discovered device's name, model, firmware and network address.
 */
package com.valtanix.xair.core.data.listeners;

import java.net.InetAddress;

public interface ServiceListener {
    public void onServiceFound(String name, String model, String firmware, InetAddress address);
}
