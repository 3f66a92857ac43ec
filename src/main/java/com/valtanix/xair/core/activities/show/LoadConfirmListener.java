/*
 * Confirms loading a show by running a ShowLoader on a new background thread. A progress dialog is
 * shown in front of it and stored in page.progressDialog, so refresh can dismiss it later.
 */
package com.valtanix.xair.core.activities.show;

import android.content.DialogInterface;

import com.valtanix.xair.core.surface.ui.Dialogs;

final class LoadConfirmListener implements DialogInterface.OnClickListener {
	final ShowListPage page;
	private String showName;
	
	public LoadConfirmListener(final ShowListPage page, final String showName) {
		this.page = page;
		this.showName = showName;
	}

	@Override
	public void onClick(final DialogInterface dialog, final int which) {
		// The thread is created before the dialog so the cancel listener can hold it and interrupt
		// it.
		final Thread thread = new Thread(new ShowLoader(this.page, this.showName));
		this.page.progressDialog = Dialogs.createProgressDialog(this.page.activity, false, "Loading show...", true);
		this.page.progressDialog.setOnCancelListener(new ShowLoadCancelListener(this, thread));
		this.page.progressDialog.show();
		thread.start();
	}
}
