/*
 * Callback given the current SSID and network state on each Wi-Fi change.
 */
package com.valtanix.xair.core.data.wifi;

import android.net.NetworkInfo;

public interface WifiStateListener {
    public void onStateChanged(String SSID, NetworkInfo.State state);
}
