/*
 * Callback that receives a single message as a string.
 */
package com.valtanix.xair.core.data.listeners;

public interface MessageListener {
    public void onMessage(String message);
}
