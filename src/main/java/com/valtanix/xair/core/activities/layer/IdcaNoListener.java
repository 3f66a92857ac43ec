/*
 * No handler for the IDCA clear prompt. The channels stay, and the selector returns to the IDCA's
 * current bus.
 */
package com.valtanix.xair.core.activities.layer;

import android.content.DialogInterface;

final class IdcaNoListener implements DialogInterface.OnClickListener {
	final IdcaActivity activity;

	IdcaNoListener(IdcaActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialoginterface, int i) {
		this.activity.bumpChannelCount();
	}
}
