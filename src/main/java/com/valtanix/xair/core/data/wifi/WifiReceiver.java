package com.valtanix.xair.core.data.wifi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import java.util.List;

/**
 * The WifiReceiver receives state changes from the Wi-Fi adapter and passes the SSID
 * and connection state on to a listener, which can be hooked for discovery of devices
 * on the local network.
 */
public final class WifiReceiver extends BroadcastReceiver {
    public Context 			context;
    public WifiStateListener   listener;
    
    /**
     * -1 means no network is pinned and every configured network is allowed.
     */
    private int lastNetworkId = -1;
    
    public WifiReceiver(Context c) { context = c; }
    

    //------------------------------
    // Socket Connections
    //------------------------------
    
    public final void start(WifiStateListener l) {
        listener = l;
        
        IntentFilter filter = new IntentFilter();
        filter.addAction(WifiManager.SUPPLICANT_CONNECTION_CHANGE_ACTION);
        filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        context.registerReceiver(this, filter);
    
        //	Enable the Wi-Fi adapter if it is disabled.
        WifiManager wifi = (WifiManager)context.getSystemService(Context.WIFI_SERVICE);
        // start also turns Wi-Fi on if it is off.
        if (!wifi.isWifiEnabled()) { wifi.setWifiEnabled(true); }
    }

    public final void stop(boolean disable) {
    
        //	Disconnect:	Stop the broadcast receiver and re-enable all configured
        //	networks if requested.
        if (disable) { connectToNetwork(-1); }
        
        // start must have been called first; Android throws IllegalArgumentException when
        // unregistering a receiver that was never registered.
        context.unregisterReceiver(this);
    }

    /**
     * Changes the network that the Wi-Fi adapter is currently connected to
     * by either switching the currently active network id or by enabling 
     * and disabling networks depending on the value given.
     */
    public final void connectToNetwork(int netId) {   
        WifiManager wifi = (WifiManager)context.getSystemService(Context.WIFI_SERVICE);
        // Repeated calls with the same id do nothing.
        if (lastNetworkId != netId) {
            lastNetworkId = netId;
            
            if (netId == -1) {
                List<WifiConfiguration> networks = wifi.getConfiguredNetworks();
                if (networks != null) {
                    for (WifiConfiguration network : networks) {
                        // false leaves other networks enabled; reassociate then lets the system choose
                        // among all of them.
                        wifi.enableNetwork(network.networkId, false);
                    }
                }
    
                wifi.reassociate();
            } else { reconnectTo(wifi, wifi.getConnectionInfo().getNetworkId()); }
        }
    }

    
    //------------------------------
    // Updates
    //------------------------------
    
    /**
     * Receives network state changes from WifiManager.
     */
    @Override
    public final void onReceive(Context context, Intent intent) {   
		WifiManager wifi = (WifiManager)context.getSystemService(Context.WIFI_SERVICE);
		// Intents without network info give null, which handleStateChange ignores.
		NetworkInfo info = (NetworkInfo)intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
		handleStateChange(wifi, info);
    }

    /**
     * Fetches the connection information and passes this on to an observer, if one
     * is available, then reconnects to the selected network if the adapter is on
     * another one.
     */
    public final void handleStateChange(WifiManager wifi, NetworkInfo info) {
        if (info != null && info.getType() == ConnectivityManager.TYPE_WIFI) {
            
        	if (listener != null) { 
	            WifiInfo connInfo = wifi.getConnectionInfo();
	            listener.onStateChanged(connInfo.getSSID(), info.getState());
        	}
            
            // Every Wi-Fi state change re-checks the pin, so the adapter is pulled back if it
            // joins another network.
            reconnectTo(wifi, wifi.getConnectionInfo().getNetworkId());
        }
    }

    /**
     * Asks for connection to the selected network id when the current id differs
     * from it. Disables all other networks.
     */
    private void reconnectTo(WifiManager wifi, int id) {
        if (lastNetworkId != -1 && lastNetworkId != id) {
            // true disables every other network, so only this one can be joined until
            // connectToNetwork(-1) re-enables them.
            wifi.enableNetwork(lastNetworkId, true);
        }
    }
}
