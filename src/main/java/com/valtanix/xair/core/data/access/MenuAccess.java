/*
 * Holds one visibility switch per menu section, every switch defaulting to visible. The
 * no-argument constructor is used before any access file is read. The bundle constructor reads the
 * "MenuAccess" section of a parsed access file and keeps each switch visible unless that section
 * stores false for it.
 */
package com.valtanix.xair.core.data.access;

import app.config.io.StateBundle;

public final class MenuAccess {
    public boolean showMeters;
    public boolean showCustomButtons;
    public boolean showFX;
    public boolean showShow;
    public boolean showRouting;
    public boolean showAppSetup;
    public boolean showConsoleSetup;
    public boolean showLayerSetup;
    public boolean showScribbleStripSetup;
    public boolean showUSBPlayer;

    public MenuAccess() {
        showMeters = true;
        showCustomButtons = true;
        showFX = true;
        showShow = true;
        showRouting = true;
        showAppSetup = true;
        showConsoleSetup = true;
        showLayerSetup = true;
        showScribbleStripSetup = true;
        showUSBPlayer = true;
    }

    /**
     * All switches are set true first, so a null "MenuAccess" section or a missing key leaves that
     * item visible. The bundle itself must be non-null because getSection is called on it.
     */
    public MenuAccess(final StateBundle bundle) {
        showMeters = true;
        showCustomButtons = true;
        showFX = true;
        showShow = true;
        showRouting = true;
        showAppSetup = true;
        showConsoleSetup = true;
        showLayerSetup = true;
        showScribbleStripSetup = true;
        showUSBPlayer = true;
        final StateBundle bundle2 = bundle.getSection("MenuAccess");
        if (bundle2 != null) {
            showAppSetup = bundle2.getBoolean("showAppSetup", true);
            showMeters = bundle2.getBoolean("showMeters", true);
            showCustomButtons = bundle2.getBoolean("showCustomButtons", true);
            showFX = bundle2.getBoolean("showFX", true);
            showShow = bundle2.getBoolean("showShow", true);
            showRouting = bundle2.getBoolean("showRouting", true);
            showConsoleSetup = bundle2.getBoolean("showConsoleSetup", true);
            showLayerSetup = bundle2.getBoolean("showLayerSetup", true);
            showScribbleStripSetup = bundle2.getBoolean("showScribbleStripSetup", true);
            showUSBPlayer = bundle2.getBoolean("showUSBPlayer", true);
        }
    }
}
