/*
 * Loads the app's access restrictions from the file "access.dson" under FileStorage.pathRoot into
 * public fields that start with permissive defaults. loadAccess parses the file into a StateBundle
 * and, only when its "active" flag is true, replaces each restriction field and rebuilds
 * menuAccess from the bundle. Each lookup passes the field's current value as the default, so a
 * missing key keeps the constructor's value. revision, loaded, mixId, offlineMode, selectedBankA,
 * selectedBankB and autoLayers are never read or written by loadAccess.
 */
package com.valtanix.xair.core.data.access;

import com.valtanix.xair.core.data.storage.FileStorage;

import app.config.io.StateBundle;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public final class AccessConfig {
    public int revision;
    public MenuAccess menuAccess;
    public int channelButtonClickAction;
    public int channelButtonLongClickAction;
    public boolean allowLayerEdit;
    public String password;
    public boolean showSendsOnFaderButton;
    public boolean lockMixAccessSpinner;
    public int forceMixAccessSpinnerSelection;
    public boolean lockIPAddressInput;
    public String fixedIPAddress;
    public boolean loaded;
    public int mixId;
    public boolean offlineMode;
    public int selectedBankA;
    public int selectedBankB;
    public boolean autoLayers;

    /**
     * These values matter beyond construction: loadAccess passes each field as the default to its
     * bundle lookup, so they remain whenever the file lacks a key or is inactive.
     */
    public AccessConfig() {
        allowLayerEdit = true;
        password = "";
        lockMixAccessSpinner = false;
        forceMixAccessSpinnerSelection = -5;
        lockIPAddressInput = false;
        fixedIPAddress = "";
        channelButtonClickAction = 1;
        channelButtonLongClickAction = 2;
        showSendsOnFaderButton = true;
        menuAccess = new MenuAccess();
    }

    /**
     * Returns false when storage is unavailable, the file does not exist, or opening or parsing
     * throws IOException; otherwise true, even if the file is inactive and nothing was applied.
     */
    public final boolean loadAccess() {
        boolean success = false;
        if (FileStorage.isStorageAvailable()) {
            File file = new File(FileStorage.pathRoot + "access.dson");
            if (file.exists()) {
                try (FileInputStream in = new FileInputStream(file)) {
                    StateBundle bundle = new StateBundle();
                    bundle.parse(in);
                    // An absent "active" key counts as false, so a file without it leaves every
                    // field at its current value.
                    if (bundle.getBoolean("active", false)) {
                        allowLayerEdit = bundle.getBoolean("allowLayerEdit", allowLayerEdit);
                        password = bundle.getString("password", password);
                        lockMixAccessSpinner = bundle.getBoolean("lockMixAccessSpinner", lockMixAccessSpinner);
                        forceMixAccessSpinnerSelection = bundle.getInt("forceMixAccessSpinnerSelection", forceMixAccessSpinnerSelection);
                        lockIPAddressInput = bundle.getBoolean("lockIPAddressInput", lockIPAddressInput);
                        fixedIPAddress = bundle.getString("fixedIPAddress", fixedIPAddress);
                        showSendsOnFaderButton = bundle.getBoolean("showSendsOnFaderButton", showSendsOnFaderButton);
                        channelButtonClickAction = bundle.getInt("channelButtonClickAction", channelButtonClickAction);
                        channelButtonLongClickAction = bundle.getInt("channelButtonLongClickAction", channelButtonLongClickAction);
                        // The menu settings are rebuilt rather than merged, so their fallback is
                        // all-visible, not the previous menuAccess.
                        menuAccess = new MenuAccess(bundle);
                    }
                    // Reached only after parse returns, so a partial parse that threw never
                    // reports success.
                    success = true;
                } catch (IOException ignored) {
                }
            }
        }
        return success;
    }
}
