/*
 * Runnable posted to the UI thread when a BaseMixActivity loses its connection. It shows a
 * non-cancelable warning with Reconnect and Ignore buttons, and only when no warning is already
 * showing. The dialog is stored in the activity's reconnectDialog, and each button or dismiss
 * listener clears it again.
 */
package com.valtanix.xair.core.activities;

import android.app.AlertDialog;
import android.content.Context;

final class WarningTask implements Runnable {

	/**
	 * Passed unchanged to ReconnectListener, which sends it as the "mixID" extra.
	 */
	private int consoleId;
	private Context context;
	final BaseMixActivity activity;
	
	public WarningTask(BaseMixActivity activity, Context context, int warningInterval) {
		this.activity = activity;
		this.context = context;
		consoleId = warningInterval;
	}
	
	@Override
	public final void run() {
		if (activity.reconnectDialog == null) {
	        try {
		        // If building or showing the dialog throws, reconnectDialog stays null, so the
		        // next lost-connection callback tries again.
		        AlertDialog.Builder alert = new AlertDialog.Builder(context);
				alert.setMessage("Console did not respond the last 6 seconds");
				// Not cancelable, so the back key cannot close it and the dialog only goes away
				// through a button or an explicit dismiss().
				alert.setTitle("Warning").setCancelable(false);
				alert.setPositiveButton("Reconnect", new ReconnectListener(activity, consoleId));
				alert.setNegativeButton("Ignore", new IgnoreWarningListener(this));
				alert.setOnDismissListener(new DismissWarningListener(this));
				activity.reconnectDialog = alert.show();				
			} catch (Exception e) { }
		}
	}

}
