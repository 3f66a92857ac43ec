/*
 * Wraps a Wi-Fi configuration whose toString() gives its SSID, or "None" when it is null.
 */
package com.valtanix.xair.core.data.wifi;

import android.net.wifi.WifiConfiguration;

public final class WifiNetwork {
	public WifiConfiguration config;
	    
	public WifiNetwork(WifiConfiguration config) {
		this.config = config;
	}
	    
	@Override
	public final String toString() { return config == null ? "None" : config.SSID; }
}
