/*
 * Handles a tap in the save list. Row 0 ("New Preset") opens a name dialog wired to
 * SaveNameClickListener. Any other row asks for confirmation before OverwritePresetClickListener
 * overwrites that preset.
 */
package com.valtanix.xair.core.activities.channel;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.InputFilter;
import android.widget.EditText;

final class SavePresetClickListener implements DialogInterface.OnClickListener {
    final ChannelPresetActivity activity;

    SavePresetClickListener(ChannelPresetActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        if (which == 0) {
                final EditText text = new EditText(activity.activity);
                // Limits names to 20 characters while typing.
                text.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
                final AlertDialog.Builder builder = new AlertDialog.Builder(activity.activity);
                builder.setTitle("New preset");
                builder.setMessage("Name");
                builder.setView(text);
                builder.setCancelable(true);
                builder.setPositiveButton("Save", new SaveNameClickListener(activity, text));
                builder.setNegativeButton("Cancel", null);
                builder.show();
        } else {
            // Rows after "New Preset" are shifted by one, so row 1 is presets[0].
            final int index = which - 1;
            final AlertDialog.Builder builder = new AlertDialog.Builder(activity.activity);
            builder.setTitle("Overwrite");
            builder.setMessage("This will overwrite " + activity.presets[index].name + "\nContinue?");
            builder.setPositiveButton("Yes", new OverwritePresetClickListener(activity, index));
            builder.setNegativeButton("No", null);
            builder.setCancelable(true);
            builder.show();
        }
    }
}
