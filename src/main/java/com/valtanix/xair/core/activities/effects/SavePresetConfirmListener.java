/*
 * Handles a pick in the save list. Row 0 opens a name dialog for a new preset, handled by
 * SaveNameListener. Any other row asks to confirm overwriting that preset, handled by
 * OverwritePresetListener.
 */
package com.valtanix.xair.core.activities.effects;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.InputFilter;
import android.widget.EditText;

final class SavePresetConfirmListener implements DialogInterface.OnClickListener {

    final PresetSaveListener parent;

    SavePresetConfirmListener(final PresetSaveListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        final EffectRackPage owner = this.parent.owner;

        if (which == 0) { // new preset
            final EditText nameInput = new EditText(owner.activity);
            // Limits typed names to 20 characters; SaveNameListener then trims them and rejects
            // empty ones.
            nameInput.setFilters(new InputFilter[] { new InputFilter.LengthFilter(20) });
            final AlertDialog.Builder builder = new AlertDialog.Builder(owner.activity);
            builder.setTitle("New preset");
            builder.setMessage("Name");
            builder.setView(nameInput);
            builder.setCancelable(true);
            builder.setPositiveButton("Save", new SaveNameListener(owner, nameInput));
            builder.setNegativeButton("Cancel", null);
            builder.show();
        } else {
            // Preset rows are shifted by one after "New Preset", so row 1 maps to presets[0].
            final int presetIndex = which - 1;
            final AlertDialog.Builder builder = new AlertDialog.Builder(owner.activity);
            builder.setTitle("Overwrite");
            builder.setMessage("This will overwrite " + owner.presets[presetIndex].name + "\nContinue?");
            builder.setPositiveButton("Yes", new OverwritePresetListener(owner, presetIndex));
            builder.setNegativeButton("No", null);
            builder.setCancelable(true);
            builder.show();
        }
    }
}
