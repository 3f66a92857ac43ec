/*
 * Worker body that loads the chosen preset into the rack slot whose button opened the list. It
 * passes the page so progress and errors come back through its callbacks.
 */
package com.valtanix.xair.core.activities.effects;

import com.valtanix.xair.core.data.presets.EffectPresetStore;

final class LoadPresetRunnable implements Runnable {

    final EffectRackPage owner;

    private int presetIndex;

    public LoadPresetRunnable(final EffectRackPage owner, final int presetIndex) {
        this.owner = owner;
        this.presetIndex = presetIndex;
    }

    @Override
    public void run() {
        final EffectPresetStore loadedSlot = EffectPresetStore.loadEffectPreset(this.owner.mixService, this.owner.longPressIndex,
                this.owner.presets[this.presetIndex].index, this.owner);
        // On a null result, the slot keeps its previous preset link.
        if (loadedSlot != null) {
            this.owner.mixService.mix.fxSlots.channels[this.owner.longPressIndex].link = loadedSlot;
        }
    }
}
