/*
 * Callbacks reporting a close, an integer index, or some text.
 */
package com.valtanix.xair.core.data.listeners;

public interface CommandListener {
    public void onClose();
    public void onIndex(int ch);
    public void onText(String text);
}
