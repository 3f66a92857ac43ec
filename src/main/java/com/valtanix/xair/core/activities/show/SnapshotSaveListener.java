/*
 * Save button of the snapshot naming dialog: with the console connected, it writes the typed name
 * into the snapshot store's name node, then sends a save request numbered index plus one. When the
 * console link is closed, it shows a toast and sends nothing.
 */
package com.valtanix.xair.core.activities.show;

import android.content.DialogInterface;
import android.widget.EditText;

import com.valtanix.xair.core.data.osc.OscParser;
import com.valtanix.xair.core.surface.ui.Dialogs;

final class SnapshotSaveListener implements DialogInterface.OnClickListener {
    SnapshotSaveListener(SnapshotsActivity activity, EditText text, int index) {
        this.activity = activity;
        this.text = text;
        this.index = index;
    }
    
    @Override
	public final void onClick(DialogInterface dialog, int which) {
        // Check connection
        if (this.activity.mixService.console.isClosed()) {
            Dialogs.showNotConnectedToast(this.activity.activity);
        }
        else {
            // Write name in snapshot OSC list-bindings
            this.activity.snapshots.name.update(text.getText().toString(), this.activity.snapshots);
            
            // Send OSC
            this.activity.mixService.console.sendToTarget(OscParser.padWithInt("/-snap/save", this.index + 1));
        }
	}
	
	/**
	 * Zero-based position of the slot; the save request carries this value plus one.
	 */
	private final int index;
	final EditText text;
	final SnapshotsActivity activity;
}
