/*
 * Confirmation handler for saving over an existing scene: it shows a progress dialog and runs
 * SaveSceneRunnable on a new thread.
 */
package com.valtanix.xair.core.activities.show;

import android.content.DialogInterface;

import com.valtanix.xair.core.surface.ui.Dialogs;

final class SaveSceneListener implements DialogInterface.OnClickListener {
    public SaveSceneListener(ShowActivity activity, int index) {
        this.activity = activity;
        this.index = index;
    }
    
    @Override
    public void onClick(DialogInterface arg0, int arg1) {
        // Launch background thread for saving
        Thread thread = new Thread(new SaveSceneRunnable(this.activity, this.index));
        
        // Kept on the screen so that refresh can dismiss it; unlike loading, no cancel listener is
        // attached.
        this.activity.progressDialog = Dialogs.showProgressDialog(this.activity.activity, false, "Saving...");
        thread.start();
    }

    final ShowActivity activity;
    private int index;
}
