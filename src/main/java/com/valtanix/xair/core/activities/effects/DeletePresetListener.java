/*
 * Handles the single "Delete" entry of the long-press menu on a preset row. It deletes the chosen
 * preset from the show, unlinks every effect slot that pointed at it, reloads the preset list,
 * rebuilds the rack page and closes the preset list dialog.
 */
package com.valtanix.xair.core.activities.effects;

import android.content.DialogInterface;

import com.valtanix.xair.core.data.channel.base2.Channel;
import com.valtanix.xair.core.data.presets.EffectPresetStore;

final class DeletePresetListener implements DialogInterface.OnClickListener {

    final EffectRackPage owner;

    DeletePresetListener(final EffectRackPage owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        // The menu has only one item, so position 0 is Delete.
        if (which == 0) { // delete
            // onItemLongClick has already shifted selectedSlot in save mode, where row 0 is "New
            // Preset", so it indexes presets directly.
            final int deletedIndex = this.owner.presets[this.owner.selectedSlot].index;
            if (EffectPresetStore.deleteEffectPreset(this.owner.mixService.show, deletedIndex)) {
                final Channel[] racks = this.owner.mixService.mix.fxSlots.channels;
                // Slots are matched by preset file index, so any slot still showing the removed
                // preset loses its link.
                for (int i = 0; i < racks.length; i++) {
                    if (racks[i].link != null && racks[i].link.index == deletedIndex) {
                        racks[i].link = null;
                    }
                }
                this.owner.loadPresets();
                this.owner.onPause();
                this.owner.onResume();
                // menuDialog is the preset list that still shows the deleted name.
                this.owner.menuDialog.cancel();
            }
        }
    }
}
