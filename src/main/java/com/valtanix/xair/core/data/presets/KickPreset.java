package com.valtanix.xair.core.data.presets;

public final class KickPreset extends Preset {
    /**
     * The negative index marks a factory preset loaded from the bundled "kick.ch".
     */
    public KickPreset() {
        this.name = "[Factory] Kick";
        this.index = -255;
    }
}
