/*
 * Applies the network chosen in the Wi-Fi spinner: it stores the network id as the network lock in
 * the settings and asks the Wi-Fi monitor to connect to it.
 */
package com.valtanix.xair.core.activities;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import com.valtanix.xair.core.data.wifi.WifiNetwork;

final class NetworkSelectListener implements AdapterView.OnItemSelectedListener {
    final StartActivity activity;
    final ArrayAdapter adapter;
    
    NetworkSelectListener(final StartActivity activity, final ArrayAdapter adapter) {
        this.activity = activity;
        this.adapter = adapter;
    }
    
    @Override
    public final void onItemSelected(final AdapterView<?> adapterView, final View view, final int position, final long id) {
        int networkId;
        // Position 0 is the no-network entry and is stored as -1; any other position reads
        // networkId from the config of the WifiNetwork at that adapter position.
        if (position == 0) {
            networkId = -1;
        }
        else {
            networkId = ((WifiNetwork)this.adapter.getItem(position)).config.networkId;
        }
        this.activity.settings.networkLockId = networkId;
        this.activity.wifiMonitor.connectToNetwork(networkId);
    }
    
    /**
     * With nothing selected, the stored lock is left unchanged.
     */
    @Override
    public final void onNothingSelected(final AdapterView<?> adapterView) {
    }
}
