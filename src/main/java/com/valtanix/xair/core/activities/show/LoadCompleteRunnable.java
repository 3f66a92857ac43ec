/*
 * Posted to the screen's handler after a scene loads; re-running onResume rebuilds the list and
 * marks the newly loaded scene.
 */
package com.valtanix.xair.core.activities.show;

final class LoadCompleteRunnable implements Runnable {
    LoadCompleteRunnable(LoadSceneRunnable parent) {
        this.parent = parent;
    }
    
    @Override
    public void run() {
        // Reload activity
        this.parent.activity.onResume();
    }
    
    final LoadSceneRunnable parent;
}
