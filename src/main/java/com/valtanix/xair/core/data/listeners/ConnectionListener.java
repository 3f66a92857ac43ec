package com.valtanix.xair.core.data.listeners;

/**
 * Callbacks for when the console falls silent and when it is heard again.
 */
public interface ConnectionListener {
    public void onConnectionLost();
    public void onConnectionRestored();
}
