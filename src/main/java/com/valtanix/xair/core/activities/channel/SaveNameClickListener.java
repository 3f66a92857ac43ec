/*
 * Saves the current channel as a new preset under the typed name. It rejects blank names, asks
 * FileStorage for a free ".ch" slot for the show's name, saves there and reloads the preset list.
 */
package com.valtanix.xair.core.activities.channel;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Toast;

import com.valtanix.xair.core.data.storage.FileStorage;
import com.valtanix.xair.core.data.persist.ShowFile;
import com.valtanix.xair.core.data.presets.ChannelPresetStore;

final class SaveNameClickListener implements DialogInterface.OnClickListener {
    final ChannelPresetActivity activity;
    final EditText text;

    SaveNameClickListener(ChannelPresetActivity activity, EditText text) {
        this.activity = activity;
        this.text = text;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        // Trimmed first, so a name of only spaces counts as empty.
        String name = text.getText().toString().trim();
        if (name.equals("")) {
            Toast.makeText(activity.activity, "Name can't be empty",
                    Toast.LENGTH_SHORT).show();
            return;
        }

        // Stays -1 unless storage is available, a free slot is found and the save succeeds. Every
        // one of these failures ends in the same error toast.
        int index = -1;
        final ShowFile show = activity.mixService.show;

        if (FileStorage.isStorageAvailable()) {
            int free_index = FileStorage.findFreeIndex(
                    show.showName, ".ch");

            // A result of -1 is treated as no free slot.
            if (free_index != -1) {
                final ChannelPresetStore preset = new ChannelPresetStore();
                preset.name = name;
                // The new preset's file slot is the free index just found.
                preset.index = free_index;
                if (ChannelPresetStore.saveChannelPreset(
                        preset, show, activity.currentPreset, activity.mixService.mix.headamps))
                    index = free_index;
            }
        }

        if (index == -1) {
            Toast.makeText(activity.activity, "Error while saving", Toast.LENGTH_LONG).show();
        } else {
            activity.presets = ChannelPresetStore.listChannelPresets(activity.mixService.show);
            Toast.makeText(activity.activity, "Saved", Toast.LENGTH_SHORT).show();
        }
    }
}
