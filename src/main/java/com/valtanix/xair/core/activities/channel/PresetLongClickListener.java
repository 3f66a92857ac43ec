/*
 * Handles a long press on a preset list row by opening a menu whose only item is Delete.
 */
package com.valtanix.xair.core.activities.channel;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

final class PresetLongClickListener implements AdapterView.OnItemLongClickListener {
    final ChannelPresetActivity activity;

    PresetLongClickListener(ChannelPresetActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onItemLongClick(final AdapterView parent, final View view, int index, final long id) {
        // In the save list, row 0 is "New Preset", which has no file to delete. Returning false
        // leaves the press unhandled.
        if (activity.saving && index == 0)
            return false;

        // Maps a save-list row to its presets index; row 3 becomes presets[2]. Load-list rows map
        // directly.
        if (activity.saving && index > 0)
            index = index - 1;

        final AlertDialog.Builder builder = new AlertDialog.Builder(activity.activity);
        builder.setTitle("");
        builder.setItems(new String[] { "Delete" }, new DeletePresetClickListener(this, index));
        builder.setCancelable(true);
        builder.show();
        return true;
    }
}
