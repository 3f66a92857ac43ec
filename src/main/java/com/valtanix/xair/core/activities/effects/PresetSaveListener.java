/*
 * Invoked with a rack slot index when that slot's save button is used. It records the slot, enters
 * save mode and opens a "Save preset" list whose pick goes to SavePresetConfirmListener.
 */
package com.valtanix.xair.core.activities.effects;

import com.valtanix.xair.core.surface.listener.IndexListener;
import com.valtanix.xair.core.surface.ui.Dialogs;

final class PresetSaveListener implements IndexListener {

    final EffectRackPage owner;

    PresetSaveListener(final EffectRackPage owner) {
        this.owner = owner;
    }

    @Override
    public void onIndexSelected(final int index) {
        this.owner.longPressIndex = index;
        this.owner.savingMode = true;

        final String[] presetItems;
        if (this.owner.presets == null) {
            presetItems = new String[1];
        } else {
            presetItems = new String[this.owner.presets.length + 1];
            // Example: three presets give four rows, with presets[0] to presets[2] in rows 1 to 3.
            for (int i = 1; i <= this.owner.presets.length; i++) {
                presetItems[i] = this.owner.presets[i - 1].name;
            }
        }
        // Set after both branches, so the "New Preset" row exists even when presets is null.
        presetItems[0] = "New Preset";

        this.owner.menuDialog = Dialogs.createListDialog(this.owner.activity, presetItems, "Save preset",
                new SavePresetConfirmListener(this), this.owner);
    }
}
