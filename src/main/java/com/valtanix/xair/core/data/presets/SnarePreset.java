package com.valtanix.xair.core.data.presets;

public final class SnarePreset extends Preset {
    public SnarePreset() {
        this.name = "[Factory] Snare";
        this.index = -257;
    }
}
