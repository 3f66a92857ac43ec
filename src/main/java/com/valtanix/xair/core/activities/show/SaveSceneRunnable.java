/*
 * Background body of a scene save: it writes the current mixer state into the scene at the given
 * list position, makes that scene the show's current one, and posts a task to the screen's
 * handler.
 */
package com.valtanix.xair.core.activities.show;

import com.valtanix.xair.core.data.persist.SceneFile;

final class SaveSceneRunnable implements Runnable {
    public SaveSceneRunnable(ShowActivity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public void run() {
        // Write scene
        SceneFile.writeScene(
            this.activity.scenes[this.index],
            this.activity.mixService.show,
            this.activity.mixService.mix);
        
        // Set current scene
        this.activity.mixService.show.scene = this.activity.scenes[this.index];
        
        // Free progress
        this.activity.handler.post(new DismissDialogTask(this));
    }
    
    final ShowActivity activity;
    private int index;
}
