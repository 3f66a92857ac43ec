package com.valtanix.xair.core.data.listeners;

/**
 * Callbacks for when a connection is made and when it ends.
 */
public interface ConnectionListener {
    public void onConnected();
    public void onDisconnected();
}
