/*
 * On dialog cancel, stops the session held by the activity's service and then finishes the
 * activity; the activity's service field must be set when this runs.
 */
package com.valtanix.xair.core.activities;

import android.content.DialogInterface;

final class ConnectingCancelListener implements DialogInterface.OnCancelListener
{
	final ConnectingActivity activity;
	
	ConnectingCancelListener(final ConnectingActivity connectingActivity) {
		this.activity = connectingActivity;
	}
	
	@Override
	public final void onCancel(final DialogInterface dialogInterface) {
		this.activity.service.session.stop();
		this.activity.finish();
	}
}
