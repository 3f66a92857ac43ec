package com.valtanix.xair.core.activities;

import android.content.DialogInterface;

/**
 * Clears the reference on every close path, including dismiss() from onConnectionRestored.
 */
final class DismissWarningListener implements DialogInterface.OnDismissListener {

	final WarningTask task;
	
	DismissWarningListener(WarningTask task) {
		this.task = task;
	}

	@Override
	public final void onDismiss(DialogInterface dialog) {
    	task.activity.reconnectDialog = null;
	}

}
