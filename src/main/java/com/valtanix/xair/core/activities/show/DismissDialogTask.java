/*
 * Runnable that dismisses and clears the activity's progress dialog if one is open, then calls the
 * activity's onResume.
 */
package com.valtanix.xair.core.activities.show;

final class DismissDialogTask implements Runnable {
	final SaveSceneRunnable page;

	DismissDialogTask(final SaveSceneRunnable page) {
		this.page = page;
	}

	@Override
	public void run() {
		if(this.page.activity.progressDialog != null) {
			this.page.activity.progressDialog.dismiss();
			this.page.activity.progressDialog = null;
		}
		
		this.page.activity.onResume();
	}
}
