/*
 * Firmware-level sixteen-input profile that supplies the source name list and the full bus name
 * list.
 */
package com.valtanix.xair.core.data.mixer.inputs16.profile;

public final class MixBus16Firmware extends MixBus16Base {
    @Override
    public final String[] getSourceNames() {
        return new String[]{"1.14", "1.15"};
    }

    @Override
    public final String[] getBusNames() {
        // Indices 0 to 15 are the sixteen inputs, 16 and 17 are the USB pair, and 18 is Off.
        return new String[]{"In 01", "In 02", "In 03", "In 04", "In 05", "In 06", "In 07", "In 08", "In 09", "In 10", "In 11", "In 12", "In 13", "In 14", "In 15", "In 16", "USB L", "USB R", "Off"};
    }
}
