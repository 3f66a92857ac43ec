/*
 * Save button of the Edit Scene dialog: it renames the chosen scene to the typed text. It shows a
 * toast for an empty name or when SceneFile.renameScene returns false, and reloads the list after
 * any rename attempt.
 */
package com.valtanix.xair.core.activities.show;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Toast;

import com.valtanix.xair.core.data.persist.SceneFile;

final class SceneEditListener implements DialogInterface.OnClickListener {
    SceneEditListener(SceneOptionsListener parent, EditText text) {
        this.parent = parent;
        this.text = text;
    }
    
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Get text field
        String name = this.text.getText().toString();
        
        // Validate name
        boolean isValid = true;
        // The text is not trimmed here, so unlike scene creation, a name made only of spaces
        // passes this check.
        if (name.length() == 0) {
            isValid = false;
            Toast.makeText(this.parent.activity.activity, "Name cannot be empty", Toast.LENGTH_SHORT).show();
        }
        
        if (isValid) {
            // Rename scene
            if (!SceneFile.renameScene(this.parent.activity.scenes[this.parent.index], this.parent.activity.mixService.show, name)) {
                // A failed rename only adds a toast; the reload below still runs, so the list
                // shows whatever headers are then on storage.
                Toast.makeText(this.parent.activity.activity, "Unknown error", Toast.LENGTH_SHORT).show();
            }
            
            // Update view
            this.parent.activity.onResume();
        }
    }
    
    final SceneOptionsListener parent;
    final EditText text;
}
