package com.valtanix.xair.core.activities;

import android.content.DialogInterface;

/**
 * Ignoring clears reconnectDialog, so the next onConnectionLost can warn again.
 */
final class IgnoreWarningListener implements DialogInterface.OnClickListener {

	final WarningTask task;
	
	IgnoreWarningListener(WarningTask task) {
		this.task = task;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		task.activity.reconnectDialog = null;
	}
	
}
