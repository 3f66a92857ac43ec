/*
 * Receives the bound mix service for the connecting activity and stores it there. If the service
 * reports it is not running, the activity is closed. Otherwise the activity becomes the Wi-Fi
 * receiver's listener, the receiver is handed the current Wi-Fi state once, and the connection is
 * started. On disconnection the activity's service reference is cleared.
 */
package com.valtanix.xair.core.activities;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.IBinder;

import com.valtanix.xair.core.data.MixService;
import com.valtanix.xair.core.data.MixServiceBinder;
import com.valtanix.xair.core.data.wifi.WifiReceiver;

final class ConnectingServiceConnection implements ServiceConnection {
    final ConnectingActivity activity;

    ConnectingServiceConnection(final ConnectingActivity connectingActivity) {
        this.activity = connectingActivity;
    }

    @Override
    public final void onServiceConnected(final ComponentName componentName, final IBinder iBinder) {
        activity.service = ((MixServiceBinder)iBinder).service;
        if (!MixService.isRunning()) {
            activity.finish();
        }
        else {
            this.activity.service.backgroundController.listener = this.activity;
            final WifiReceiver backgroundController = this.activity.service.backgroundController;
            // The current Wi-Fi state is passed to the receiver once, before startConnection runs;
            // network type 1 is ConnectivityManager.TYPE_WIFI.
            if (backgroundController.listener != null) {
                backgroundController.handleStateChange((WifiManager)backgroundController.context.getSystemService("wifi"), ((ConnectivityManager)backgroundController.context.getSystemService("connectivity")).getNetworkInfo(1));
            }
            this.activity.startConnection();
        }
    }

    @Override
    public final void onServiceDisconnected(final ComponentName componentName) {
        activity.service = null;
    }
}
