/*
 * Save button of the New Scene dialog: it trims the typed name and rejects an empty one with a
 * toast. Otherwise it writes a new scene file under the first free file number, makes that scene
 * current and reloads the list.
 */
package com.valtanix.xair.core.activities.show;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Toast;

import com.valtanix.xair.core.data.model.MixerBase;
import com.valtanix.xair.core.data.persist.SceneFile;
import com.valtanix.xair.core.data.persist.ShowFile;
import com.valtanix.xair.core.data.storage.FileStorage;

final class SceneCreateListener implements DialogInterface.OnClickListener {
	SceneCreateListener(ShowActivity activity, EditText text) {
		this.activity = activity;
		this.text = text;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// New scene, stays null if it could not be written
		SceneFile scene = null;
		
		// Because of the trim, a name made only of spaces counts as empty.
		String name = this.text.getText().toString().trim();
		boolean isValid = true;
		if (name.length() == 0) {
			isValid = false;
			Toast.makeText(this.activity.activity, "Name cannot be empty", Toast.LENGTH_SHORT).show();
		}
		
		if (isValid) {
			ShowFile show = this.activity.mixService.show;
			MixerBase mixer = this.activity.mixService.mix;
		
			// If storage is unavailable, or findFreeIndex returns -1, no file is written and scene
			// stays null.
			if (FileStorage.isStorageAvailable()) {
				int index = FileStorage.findFreeIndex(show.showName, ".scene");
				if (index != -1) {
					scene = new SceneFile();
					scene.sceneName = name;
					scene.sceneIndex = index;
					SceneFile.writeScene(scene, show, mixer);
				}
			}
			
			// Runs for every non-empty name, so a failed write clears the current scene and no
			// button is marked after the reload.
			this.activity.mixService.show.scene = scene;
	
			// Reload show
			this.activity.onResume();
		}
	}

	final EditText text;
	final ShowActivity activity;
}
