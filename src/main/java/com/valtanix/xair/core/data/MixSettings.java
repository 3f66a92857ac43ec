/*
 * Holds the console address and the connection and power options, saved to and loaded from the
 * private "X18Settings" SharedPreferences. MixService calls load in onCreate, reads powerMode and
 * networkLockId there, and save writes the same keys back.
 */
package com.valtanix.xair.core.data;

import android.content.Context;
import android.content.SharedPreferences;

import java.net.InetAddress;

/**
 * Connection and power settings, stored in the "X18Settings" preferences.
 */
public final class MixSettings {
    public InetAddress address;
    public int powerMode;
    public boolean skipConsoleSync = false;
    public boolean detectConnectionLoss = true;
    public int networkLockId = -1;
    public int mixAccess = 0;

    private Context context;

    public MixSettings(Context context) {
        this.context = context;
    }

    public final void save() {
        // Mode 0 is Context.MODE_PRIVATE.
        SharedPreferences.Editor editor = context.getSharedPreferences("X18Settings", 0).edit();
        // A null address is saved as an empty string, through getAddress.
        editor.putString("IP", getAddress());
        editor.putInt("Powermode", powerMode - 1);
        // save boolean (setting) for skipping the console sync on each change
        editor.putBoolean("SkipConsoleSync", skipConsoleSync);
        editor.putBoolean("DetectConnectionLosses", detectConnectionLoss);
        // These three removals delete keys that load never reads.
        editor.remove("UseOldEQ");
        editor.putInt("MixAccess", mixAccess);
        editor.remove("ShowLayerPan");
        editor.remove("ShowSoloButtons");
        editor.putInt("networkLockID", networkLockId);
        // commit() writes synchronously, and its boolean result is ignored.
        editor.commit();
    }

    public final void load() {
        SharedPreferences prefs = context.getSharedPreferences("X18Settings", 0);
        setAddress(prefs.getString("IP", "192.168.1.1"));
        // When no Powermode key is stored, the default is 1.
        this.powerMode = PowerMode.values()[prefs.getInt("Powermode", 1)];
        // read setting value for "skip the console sync" (stored as boolean), default = false
        this.skipConsoleSync = prefs.getBoolean("SkipConsoleSync", false);
        this.detectConnectionLoss = prefs.getBoolean("DetectConnectionLosses", true);
        this.mixAccess = prefs.getInt("MixAccess", 0);
        networkLockId = prefs.getInt("networkLockID", -1);
    }

    /**
     * Returns true only when a non-blank string resolves; blank input sets address to null and
     * returns false, and a failed lookup leaves address unchanged and returns false.
     */
    public final boolean setAddress(String newIP) {
        try {
            if (newIP.trim().equals("")) {
                address = null;
            } else {
                // A hostname here may cause a DNS lookup on the calling thread.
                address = InetAddress.getByName(newIP);
                return true;
            }
        } catch (Exception e) {
        }
        return false;
    }

    public final String getAddress() {
        return (address == null) ? "" : address.getHostAddress();
    }
}
