/*
 * Handles the single "Delete" item of the long-press menu. It deletes the preset file behind the
 * chosen row and, if that works, closes the stale list dialog and reloads the preset list.
 */
package com.valtanix.xair.core.activities.channel;

import android.content.DialogInterface;

import com.valtanix.xair.core.data.presets.ChannelPresetStore;

final class DeletePresetClickListener implements DialogInterface.OnClickListener {
    final PresetLongClickListener owner;
    final int index;

    DeletePresetClickListener(PresetLongClickListener owner, int presetIndex) {
        this.owner = owner;
        this.index = presetIndex;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        // which is the tapped item position; 0 is the only item, "Delete".
        if (which != 0)
            return;

        // index has already been shifted past the "New Preset" row. The preset's own index is its
        // file slot, not its list position.
        final int file_index = owner.activity.presets[index].index;
        final boolean deleted = ChannelPresetStore.deleteChannelPreset(owner.activity.mixService.show, file_index);
        if (deleted) {
            owner.activity.presetDialog.cancel();
            owner.activity.presets = ChannelPresetStore.listChannelPresets(
                    owner.activity.mixService.show);
        }
    }
}
