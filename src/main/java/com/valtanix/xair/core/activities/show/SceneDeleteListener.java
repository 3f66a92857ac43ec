/*
 * Confirmation handler for deleting a scene: it builds the file path from the show directory and
 * the entry's sceneIndex, deletes that file and rebuilds the list.
 */
package com.valtanix.xair.core.activities.show;

import android.content.DialogInterface;

import com.valtanix.xair.core.data.persist.ShowFile;

import java.io.File;

final class SceneDeleteListener implements DialogInterface.OnClickListener {
    SceneDeleteListener(SceneOptionsListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface arg0, int arg1) {
        // Get show
        ShowFile show = this.parent.activity.mixService.show;
        int index = this.parent.activity.scenes[this.parent.index].sceneIndex;
        
        // Delete file
        new File(show.getDirectory() + index + ".scene").delete();
        this.parent.activity.onResume();
    }
    
    final SceneOptionsListener parent;
}
