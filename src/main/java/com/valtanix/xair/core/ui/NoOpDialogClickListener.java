/*
 * Dialog click listener whose onClick ignores the dialog and button and does nothing.
 */
package com.valtanix.xair.core.ui;

import android.content.DialogInterface;

public final class NoOpDialogClickListener implements DialogInterface.OnClickListener {
	// Does nothing on click
	@Override
	public final void onClick(DialogInterface dialog, int which) {
	}
}
