/*
 * Runnable posted to the page's handler by bind. It first closes any open progress dialog through
 * refresh, then shows an error alert quoting the console's response text, with one button that
 * only closes the alert.
 */
package com.valtanix.xair.core.activities.show;

import android.app.AlertDialog;

final class ConsoleErrorTask implements Runnable {
	final ShowListPage page;
	final String response;

	ConsoleErrorTask(final ShowListPage page, final String response) {
		this.page = page;
		this.response = response;
	}

	@Override
	public void run() {
		this.page.refresh();

		final AlertDialog.Builder builder = new AlertDialog.Builder(this.page.activity);
		builder.setTitle("Error");
		builder.setMessage("Console did not respond:\n" + this.response);
		builder.setPositiveButton("Cancel", null);
		builder.show();
	}
}
