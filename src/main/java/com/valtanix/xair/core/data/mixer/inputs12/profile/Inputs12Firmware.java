/*
 * Firmware-level twelve-input profile that adds the source name list and a longer bus name list to
 * Inputs12Base.
 */
package com.valtanix.xair.core.data.mixer.inputs12.profile;

public final class Inputs12Firmware extends Inputs12Base {
    @Override
    public final String[] getSourceNames() {
        return new String[]{"1.14", "1.15"};
    }

    @Override
    public final String[] getBusNames() {
        // Indices 12 to 15 are filled with Off so that USB L and USB R land on 16 and 17, as in
        // the sixteen-input list.
        return new String[]{"In 01", "In 02", "In 03", "In 04", "In 05", "In 06", "In 07", "In 08", "In 09", "In 10", "In 11", "In 12", "Off", "Off", "Off", "Off", "USB L", "USB R", "Off"};
    }
}
