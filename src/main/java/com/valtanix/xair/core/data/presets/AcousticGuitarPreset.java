/*
 * Factory acoustic guitar entry; index -259 loads the bundled ac_git.ch asset.
 */
package com.valtanix.xair.core.data.presets;

public final class AcousticGuitarPreset extends Preset {
    public AcousticGuitarPreset() {
        this.name = "[Factory] Acoustic Git";
        this.index = -259;
    }
}
