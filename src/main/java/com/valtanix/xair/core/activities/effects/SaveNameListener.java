/*
 * Handles "Save" in the new-preset name dialog. It rejects an empty trimmed name, takes a free
 * ".fx" file index for the show, saves the long-pressed rack slot under that index, reloads the
 * list and links the slot to the new entry.
 */
package com.valtanix.xair.core.activities.effects;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Toast;

import com.valtanix.xair.core.data.channel.base2.Channel;
import com.valtanix.xair.core.data.presets.EffectPresetStore;
import com.valtanix.xair.core.data.persist.ShowFile;
import com.valtanix.xair.core.data.storage.FileStorage;

final class SaveNameListener implements DialogInterface.OnClickListener {

    final EffectRackPage owner;

    final EditText nameInput;

    SaveNameListener(final EffectRackPage owner, final EditText nameInput) {
        this.owner = owner;
        this.nameInput = nameInput;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        final String name = this.nameInput.getText().toString().trim();
        // The name is trimmed, so a name of only spaces also counts as empty.
        if (name.equals("")) {
            Toast.makeText(this.owner.activity, "Name can't be empty", Toast.LENGTH_SHORT).show();
            return;
        }

        final ShowFile source = this.owner.mixService.show;
        final Channel rackSlot = this.owner.mixService.mix.fxSlots.channels[this.owner.longPressIndex];

        // -1 marks failure for three cases: no storage, no free index, or a failed save. The
        // single check below reports all of them with one toast.
        int fileIndex = -1;
        if (FileStorage.isStorageAvailable()) {
            fileIndex = FileStorage.findFreeIndex(source.showName, ".fx");
            if (fileIndex != -1) {
                final EffectPresetStore newPreset = new EffectPresetStore();
                newPreset.name = name;
                newPreset.index = fileIndex;
                if (!EffectPresetStore.saveEffectPreset(newPreset, source, rackSlot)) {
                    // Resetting to -1 sends a failed save to the error toast instead of the
                    // relinking step.
                    fileIndex = -1;
                }
            }
        }

        if (fileIndex != -1) {
            this.owner.loadPresets();

            // The new entry is found by its file index, because its position in the reloaded list
            // is not known. If nothing matches, the slot keeps its old link.
            for (int i = 0; i < this.owner.presets.length; i++) {
                if (this.owner.presets[i].index == fileIndex) {
                    this.owner.mixService.mix.fxSlots.channels[this.owner.longPressIndex].link = this.owner.presets[i];
                    break;
                }
            }
        } else {
            Toast.makeText(this.owner.activity, "Error while saving", Toast.LENGTH_LONG).show();
        }
    }
}
