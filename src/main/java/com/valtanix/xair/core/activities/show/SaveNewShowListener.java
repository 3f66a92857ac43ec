/*
 * Save handler for the new-show dialog. It trims the typed name and refuses an empty or already
 * listed name with a toast. Otherwise it saves a new ShowFile built from the current mixer under
 * that name, then rescans the list.
 */
package com.valtanix.xair.core.activities.show;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Toast;

import com.valtanix.xair.core.data.model.MixerBase;
import com.valtanix.xair.core.data.persist.ShowFile;

final class SaveNewShowListener implements DialogInterface.OnClickListener {
	final ShowListPage page;
	final EditText nameInput;
	
	SaveNewShowListener(final ShowListPage page, final EditText nameInput) {
		this.page = page;
		this.nameInput = nameInput;
	}

	@Override
	public void onClick(final DialogInterface dialog, final int which) {
		boolean commit = true;

		final String newShowName = this.nameInput.getText().toString().trim();

		if(newShowName.length() == 0) {
			commit = false;
			Toast.makeText(this.page.activity, "Name cannot be empty", Toast.LENGTH_SHORT).show();
		} else {
			// Check for duplicate name
			for(int i=0; i<this.page.showNames.length; i++) {
				// The comparison is exact and case-sensitive, so with "Live" listed, "live" still
				// passes.
				if(this.page.showNames[i].equals(newShowName)) {
					commit = false;
					Toast.makeText(this.page.activity, "Show already exists", Toast.LENGTH_SHORT).show();
					break;
				}
			}
		}

		if(commit) {
			final MixerBase mixer = this.page.mixService.mix;
			final ShowFile show = new ShowFile(mixer);
			show.showName = newShowName;
			ShowFile.saveShow(show, mixer);
			// Rescanning rebuilds showNames, so a later duplicate check sees the saved show if its
			// folder now holds config.show.
			this.page.onResume();
		}
	}
}
