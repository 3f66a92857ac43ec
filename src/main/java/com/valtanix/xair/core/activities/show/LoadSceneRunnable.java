/*
 * Background body of a scene load: it reads the scene at the given list position, and only when
 * one comes back does it become the show's current scene and a reload get posted to the screen's
 * handler.
 */
package com.valtanix.xair.core.activities.show;

import com.valtanix.xair.core.data.persist.SceneFile;

final class LoadSceneRunnable implements Runnable {
    public LoadSceneRunnable(ShowActivity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public void run() {
        // Load scene
        SceneFile scene = SceneFile.loadScene(this.activity.mixService.show,
            this.activity.mixService.session,
            this.activity.scenes[this.index].sceneIndex,
            this.activity);
        
        // Only update when a scene was loaded
        if (scene != null) {
            // Update show file
            this.activity.mixService.show.scene = scene;
            
            // Free progress
            this.activity.handler.post(new LoadCompleteRunnable(this));
        }
    }
    
    final ShowActivity activity;
    /**
     * Position in activity.scenes, not the file number; the file number comes from that entry's
     * sceneIndex.
     */
    private int index;
}
