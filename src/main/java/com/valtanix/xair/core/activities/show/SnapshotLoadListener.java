/*
 * Confirmation handler that sends the console a load request for the chosen snapshot, or shows a
 * not-connected toast if the console link is closed. The number sent is the index plus one: index
 * 4 is sent as 5, the same number shown in the dialog text.
 */
package com.valtanix.xair.core.activities.show;

import android.content.DialogInterface;

import com.valtanix.xair.core.data.osc.OscParser;
import com.valtanix.xair.core.surface.ui.Dialogs;

final class SnapshotLoadListener implements DialogInterface.OnClickListener {
    SnapshotLoadListener(SnapshotsActivity activity, int index) {
        this.activity = activity;
        this.index = index;
    }
    
    @Override
	public final void onClick(DialogInterface dialog, int which) {
        // Check connection
        if (this.activity.mixService.console.isClosed()) {
            Dialogs.showNotConnectedToast(this.activity.activity);
        }
        else {
            // Send OSC
            this.activity.mixService.console.sendToTarget(OscParser.padWithInt("/-snap/load", this.index + 1));
        }
	}
	
	private final int index;
	final SnapshotsActivity activity;
}
