/*
 * Runnable posted by the page's unbind. It closes the progress dialog through refresh, then shows
 * a fixed alert saying the file is corrupt or unavailable.
 */
package com.valtanix.xair.core.activities.show;

import android.app.AlertDialog;

final class LoadErrorTask implements Runnable {
	final ShowListPage page;

	LoadErrorTask(final ShowListPage page) {
		this.page = page;
	}

	@Override
	public void run() {
		this.page.refresh();

		final AlertDialog.Builder builder = new AlertDialog.Builder(this.page.activity);
		builder.setTitle("Error");
		builder.setMessage("File corrupt or currently not available");
		builder.setPositiveButton("Cancel", null);
		builder.show();
	}
}
