/*
 * Receives each token parsed from a node reply with its zero-based position.
 */
package com.valtanix.xair.core.data.binding;

public interface TokenListener {
    void onToken(int index, String token);
}
