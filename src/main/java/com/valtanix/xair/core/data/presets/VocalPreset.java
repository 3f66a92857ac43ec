package com.valtanix.xair.core.data.presets;

public final class VocalPreset extends Preset {
    public VocalPreset() {
        this.name = "[Factory] Vocal";
        this.index = -258;
    }
}
