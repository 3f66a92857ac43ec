/*
 * Holds app-wide preferences and persists them as a StateBundle file named settings.dson under
 * FileStorage.pathRoot. save writes every field under a fixed key, and load parses that file and
 * hands it to the private constructor, which starts from the field defaults and replaces only
 * values whose keys are present. Both directions need storage to be available, and the keys used
 * in save and in the private constructor must stay identical, including the defaultIPAddress and
 * showAutomix spellings.
 */
package com.valtanix.xair.core.data.settings2;

import app.config.io.Property;
import app.config.io.StateBundle;

import com.valtanix.xair.core.data.access.AccessConfig;
import com.valtanix.xair.core.data.binding.ValueNode;
import com.valtanix.xair.core.data.storage.FileStorage;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public final class Settings {
    public boolean skipConsoleSync = false;
    public int powerSavingMode = 1;
    public String[] mutegroupLabels = new String[]{"1", "2", "3", "4"};
    public boolean showChannelStatusBar = true;
    public boolean useLayersForChannelSwitching = false;
    public final ValueNode automix = new ValueNode(null, false);
    public AccessConfig consoleConfig = new AccessConfig();
    public String defaultIpAddress = "192.168.1.5";
    public int defaultMixAccessSpinnerSelection = 0;
    public String lastShow = "";

    /**
     * Every instance, including one built by load, reads the console access configuration here.
     */
    public Settings() {
        this.consoleConfig.loadAccess();
    }

    /**
     * Returns true only after the whole bundle is written; it returns false when storage is
     * unavailable, when the missing file cannot be created, or when opening or writing the file
     * throws.
     */
    public final boolean save() {
        boolean retval = false;
        if (FileStorage.isStorageAvailable()) {
            StateBundle outState = new StateBundle();
            outState.setInt("powerSavingMode", this.powerSavingMode);
            outState.setBoolean("skipConsoleSync", this.skipConsoleSync);
            outState.setBoolean("showChannelStatusBar", this.showChannelStatusBar);
            outState.setStrings("mutegroupLabels", this.mutegroupLabels);
            outState.setBoolean("useLayersForChannelSwitching", this.useLayersForChannelSwitching);
            outState.setString("defaultIPAddress", this.defaultIpAddress);
            outState.setInt("defaultMixAccessSpinnerSelection", this.defaultMixAccessSpinnerSelection);
            outState.setString("lastShow", this.lastShow);
            // The automix node starts as false and is read back through a Boolean cast, so its
            // value must stay a Boolean.
            outState.setBoolean("showAutomix", ((Boolean) this.automix.getValue()).booleanValue());
            File settingsFile = new File(FileStorage.pathRoot + "settings.dson");
            if (!settingsFile.exists()) {
                try {
                    if (!settingsFile.createNewFile()) {
                        return false;
                    }
                } catch (IOException e) {
                    return false;
                }
            }
            try (FileOutputStream out = new FileOutputStream(settingsFile)) {
                outState.write(out, null);
            } catch (IOException e) {
                return false;
            }
            retval = true;
        }
        return retval;
    }

    /**
     * Calling this() first sets every default and loads the access config, so each getter below
     * falls back to the current default when its key is absent.
     */
    private Settings(StateBundle inState) {
        this();
        this.powerSavingMode = inState.getInt("powerSavingMode", this.powerSavingMode);
        this.skipConsoleSync = inState.getBoolean("skipConsoleSync", this.skipConsoleSync);
        this.showChannelStatusBar = inState.getBoolean("showChannelStatusBar",
                this.showChannelStatusBar);
        String[] labels = this.mutegroupLabels;
        Property labelsEntry = inState.getProperty("mutegroupLabels");
        // The stored property's values replace the labels as a whole when the key exists;
        // otherwise the four default labels stay.
        this.mutegroupLabels = labelsEntry != null ? labelsEntry.values : labels;
        this.useLayersForChannelSwitching = inState.getBoolean("useLayersForChannelSwitching",
                this.useLayersForChannelSwitching);
        this.defaultIpAddress = inState.getString("defaultIPAddress", this.defaultIpAddress);
        this.defaultMixAccessSpinnerSelection = inState.getInt("defaultMixAccessSpinnerSelection",
                this.defaultMixAccessSpinnerSelection);
        this.lastShow = inState.getString("lastShow", this.lastShow);
        this.automix.update(Boolean.valueOf(inState.getBoolean("showAutomix",
                ((Boolean) this.automix.getValue()).booleanValue())), null);
    }

    /**
     * Returns null rather than a default instance when storage is unavailable, no file exists, or
     * reading or parsing throws IOException, so callers must handle null.
     */
    public static Settings load() {
        if (FileStorage.isStorageAvailable()) {
            File settingsFile = new File(FileStorage.pathRoot + "settings.dson");
            if (settingsFile.exists()) {
                try (FileInputStream in = new FileInputStream(settingsFile)) {
                    StateBundle b = new StateBundle();
                    b.parse(in);
                    return new Settings(b);
                } catch (IOException e) {
                }
            }
        }
        return null;
    }
}
