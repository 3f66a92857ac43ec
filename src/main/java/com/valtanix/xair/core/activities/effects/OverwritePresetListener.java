/*
 * Confirms overwriting an existing preset with the current contents of the long-pressed rack slot.
 * On success it links the slot to that preset, rebuilds the page and toasts "Saved"; otherwise it
 * shows an error toast.
 */
package com.valtanix.xair.core.activities.effects;

import android.content.DialogInterface;
import android.widget.Toast;

import com.valtanix.xair.core.data.presets.EffectPresetStore;

final class OverwritePresetListener implements DialogInterface.OnClickListener {

    final EffectRackPage owner;

    /**
     * Index into presets, already shifted by one from the list row by SavePresetConfirmListener.
     */
    private int presetIndex;

    public OverwritePresetListener(final EffectRackPage owner, final int presetIndex) {
        this.owner = owner;
        this.presetIndex = presetIndex;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        if (EffectPresetStore.saveEffectPreset(this.owner.presets[this.presetIndex], this.owner.mixService.show,
                this.owner.mixService.mix.fxSlots.channels[this.owner.longPressIndex])) {
            // The slot is linked only after the save succeeded.
            this.owner.mixService.mix.fxSlots.channels[this.owner.longPressIndex].link = this.owner.presets[this.presetIndex];
            // Pause then resume rebinds the grid and reloads the preset list.
            this.owner.onPause();
            this.owner.onResume();
            Toast.makeText(this.owner.activity, "Saved", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(this.owner.activity, "Error while saving", Toast.LENGTH_LONG).show();
        }
    }
}
