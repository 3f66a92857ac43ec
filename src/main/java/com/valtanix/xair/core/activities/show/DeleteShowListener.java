/*
 * Confirmation handler that deletes the show picked in the action dialog. It removes the folder's
 * config.show, then each direct child file, then the folder itself, and finally rescans the list
 * through onResume.
 */
package com.valtanix.xair.core.activities.show;

import android.content.DialogInterface;

import com.valtanix.xair.core.data.storage.FileStorage;

import java.io.File;

final class DeleteShowListener implements DialogInterface.OnClickListener {
	final ShowActionListener action;
	
	DeleteShowListener(final ShowActionListener action) {
		this.action = action;
	}

	@Override
	public void onClick(final DialogInterface dialog, final int which) {
		final ShowListPage page = this.action.page;
		final String name = page.showNames[this.action.index];

		// Remove all files
		final File configFile = new File(FileStorage.pathRoot + name + "/config.show");
		if(configFile.exists()) {
			configFile.delete();
		}

		final File dir = new File(FileStorage.pathRoot + name);
		if(dir.isDirectory()) {
			for(String child : dir.list()) {
				new File(dir.getPath(), child).delete();
			}

			// File.delete removes a directory only when it is empty, so the children are deleted
			// first.
			dir.delete();
		}

		// Refresh shows
		page.onResume();
	}
}
