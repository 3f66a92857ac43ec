/*
 * Cancel handler for the IDCA clear prompt. It returns the destination selector to the IDCA's
 * current bus and keeps the channels.
 */
package com.valtanix.xair.core.activities.layer;

import android.content.DialogInterface;

final class IdcaCancelListener implements DialogInterface.OnCancelListener {
	final IdcaActivity activity;

	IdcaCancelListener(IdcaActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onCancel(DialogInterface dialoginterface) {
		this.activity.bumpChannelCount();
	}
}
