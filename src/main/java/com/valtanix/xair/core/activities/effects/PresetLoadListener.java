/*
 * Invoked with a rack slot index when that slot's load button is used. It records the slot, clears
 * save mode and opens a "Load preset" list of preset names whose pick goes to
 * LoadPresetConfirmListener.
 */
package com.valtanix.xair.core.activities.effects;

import com.valtanix.xair.core.surface.listener.IndexListener;
import com.valtanix.xair.core.surface.ui.Dialogs;

final class PresetLoadListener implements IndexListener {

    final EffectRackPage owner;

    PresetLoadListener(final EffectRackPage owner) {
        this.owner = owner;
    }

    @Override
    public void onIndexSelected(final int index) {
        this.owner.longPressIndex = index;
        this.owner.savingMode = false;

        String[] presetItems = new String[0];
        // A null preset list gives a dialog with no rows.
        if (this.owner.presets != null) {
            presetItems = new String[this.owner.presets.length];
            for (int i = 0; i < this.owner.presets.length; i++) {
                presetItems[i] = this.owner.presets[i].name;
            }
        }

        // Kept in menuDialog so DeletePresetListener can close it; the page is passed too as the
        // long-click handler for rows.
        this.owner.menuDialog = Dialogs.createListDialog(this.owner.activity, presetItems, "Load preset",
                new LoadPresetConfirmListener(this), this.owner);
    }
}
