/*
 * Save handler for the edit dialog. It rejects an empty name or a name held by another show;
 * otherwise it renames the show's folder, keeps the active show's name in step and rescans the
 * list.
 */
package com.valtanix.xair.core.activities.show;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Toast;

import com.valtanix.xair.core.data.storage.FileStorage;

import java.io.File;

final class RenameShowListener implements DialogInterface.OnClickListener {
	final ShowActionListener action;
	final EditText nameInput;
	
	RenameShowListener(final ShowActionListener action, final EditText nameInput) {
		this.action = action;
		this.nameInput = nameInput;
	}

	@Override
	public void onClick(final DialogInterface dialog, final int which) {
		final ShowListPage page = this.action.page;
		final int index = this.action.index;
		
		boolean commit = true;
		// The text is used as typed, without trimming, so surrounding spaces become part of the
		// folder name.
		final String name = this.nameInput.getText().toString();

		if(name.length() == 0) {
			commit = false;
			Toast.makeText(page.activity, "Name cannot be empty", Toast.LENGTH_SHORT).show();
		} else {
			// Check for duplicate name
			for(int i=0; i<page.showNames.length; i++) {
				// Skipping the show's own slot lets the user keep its current name without a
				// duplicate error.
				if(i == index) {
					continue;
				}

				if(page.showNames[i].equals(name)) {
					commit = false;
					Toast.makeText(page.activity, "Show already exists", Toast.LENGTH_SHORT).show();
					break;
				}
			}
		}

		if(commit) {
			// Rename show
			final String oldName = page.showNames[index];
			final File oldDir = new File(FileStorage.pathRoot + oldName);

			if(oldDir.renameTo(new File(FileStorage.pathRoot + name))) {
				// Update active show
				if(page.showNames[index].equals(page.mixService.show.showName)) {
					page.mixService.show.showName = name;
				}
			} else {
				Toast.makeText(page.activity, "Unknown error", Toast.LENGTH_SHORT).show();
			}

			page.onResume();
		}
	}
}
