/*
 * Runnable that sets the activity's progress dialog to a value fixed at construction. It does
 * nothing when no dialog is open.
 */
package com.valtanix.xair.core.activities.show;

final class ProgressUpdater implements Runnable {
	final ShowActivity page;
	private int progress;
	
	public ProgressUpdater(final ShowActivity page, final int progress) {
		this.page = page;
		this.progress = progress;
	}
	
	@Override
	public void run() {
		if(this.page.progressDialog != null) {
			this.page.progressDialog.setProgress(this.progress);
		}
	}
}
