/*
 * Reconnect button action for the lost-connection warning. It clears the activity's dialog
 * reference and returns to ConnectingActivity with CLEAR_TOP. The mix index and the skip-sync flag
 * are passed as extras. No "useBroadcast" extra is sent, so ConnectingActivity reads false and
 * connects to the configured address.
 */
package com.valtanix.xair.core.activities;

import android.content.DialogInterface;
import android.content.Intent;

final class ReconnectListener implements DialogInterface.OnClickListener {

	private int mixId;
	final BaseMixActivity activity;
	
	public ReconnectListener(BaseMixActivity activity, int index) {
		this.activity = activity;
		mixId = index;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
    	activity.reconnectDialog = null;
		Intent intent = new Intent(activity, ConnectingActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtra("forceConnect", activity.service.mixState.skipConsoleSync);
        intent.putExtra("mixID", mixId);
        activity.startActivity(intent);
	}

}
