/*
 * Button handler for the storage warning that leaves the screen by forwarding to the activity's
 * onBackPressed.
 */
package com.valtanix.xair.core.activities.show;

import android.content.DialogInterface;

final class ExitClickListener implements DialogInterface.OnClickListener {
	final ShowListPage page;

	ExitClickListener(final ShowListPage page) {
		this.page = page;
	}

	@Override
	public void onClick(final DialogInterface dialog, final int which) {
		page.activity.onBackPressed();
	}
}
