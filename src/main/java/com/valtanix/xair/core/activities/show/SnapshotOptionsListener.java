/*
 * Handles the options list of an occupied snapshot slot, where which follows the order Save, Load,
 * Delete set in SnapshotsActivity.onIndexPressed. Save reopens the naming dialog in overwrite
 * style. Load and Delete ask for confirmation, showing the one-based slot number and the slot
 * name, then pass the work to SnapshotLoadListener or SnapshotDeleteListener. Other values do
 * nothing.
 */
package com.valtanix.xair.core.activities.show;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.valtanix.xair.core.data.mixer.storage.snapshot.SnapshotSlot;

final class SnapshotOptionsListener implements DialogInterface.OnClickListener {
    public SnapshotOptionsListener(SnapshotsActivity activity, int index) {
        this.activity = activity;
        this.index = index;
    }
    
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Check selected option
        switch (which) {
        // Style 1 titles the naming dialog Overwrite, followed by the slot's number and current
        // name.
        case 0:
            // Save
            this.activity.showSnapshotDialog(this.index, /*OVERWRITE*/ 1);
            break;
            
        case 1:
            // Load
            final SnapshotSlot slot1 = this.activity.snapshots.slots[this.index];

            // Load snapshot
            AlertDialog.Builder builder1 = new AlertDialog.Builder(this.activity.activity);
            builder1.setTitle("Load Scene");
            // Example: index 2 with the name Intro reads Load 3 - Intro?
            builder1.setMessage("Load " + (this.index + 1) + " - " + (String) slot1.name.getValue() + "?");
            builder1.setPositiveButton("Yes", new SnapshotLoadListener(this.activity, this.index));
            builder1.setNegativeButton("No", null);
            builder1.show();
            break;
            
        case 2:
            // Delete
            final SnapshotSlot slot = this.activity.snapshots.slots[this.index];
            
            // Delete snapshot
            AlertDialog.Builder builder2 = new AlertDialog.Builder(this.activity.activity);
            builder2.setTitle("Delete Scene");
            builder2.setMessage("Delete " + (this.index + 1) + " - " + (String) slot.name.getValue() + "?");
            builder2.setPositiveButton("Yes", new SnapshotDeleteListener(this.activity, this.index));
            builder2.setNegativeButton("No", null);
            builder2.show();
            break;
        }
    }
    
    final SnapshotsActivity activity;
    private int index;
}
