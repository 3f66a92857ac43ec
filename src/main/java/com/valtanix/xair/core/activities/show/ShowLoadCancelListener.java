/*
 * Cancel handler for the loading dialog. It interrupts the loader thread and confirms with a
 * toast; the interrupt only requests a stop, so loading ends only if code on that thread reacts to
 * it.
 */
package com.valtanix.xair.core.activities.show;

import android.content.DialogInterface;
import android.widget.Toast;

final class ShowLoadCancelListener implements DialogInterface.OnCancelListener {
	final LoadConfirmListener confirm;
	final Thread loader;

	ShowLoadCancelListener(final LoadConfirmListener confirm, final Thread loader) {
		this.confirm = confirm;
		this.loader = loader;
	}

	@Override
	public void onCancel(final DialogInterface dialog) {
		this.loader.interrupt();
		Toast.makeText(this.confirm.page.activity, "Loading canceled", Toast.LENGTH_SHORT).show();
	}
}
