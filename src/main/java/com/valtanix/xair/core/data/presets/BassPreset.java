/*
 * Factory bass entry; index -256 loads the bundled bass.ch asset.
 */
package com.valtanix.xair.core.data.presets;

public final class BassPreset extends Preset {
    public BassPreset() {
        this.name = "[Factory] Bass";
        this.index = -256;
    }
}
