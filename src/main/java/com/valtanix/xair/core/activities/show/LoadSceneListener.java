/*
 * Confirmation handler for loading a scene: it creates and shows a progress dialog, ties its
 * cancellation to the worker thread, and only then starts LoadSceneRunnable.
 */
package com.valtanix.xair.core.activities.show;

import android.content.DialogInterface;

import com.valtanix.xair.core.surface.ui.Dialogs;

final class LoadSceneListener implements DialogInterface.OnClickListener {
    public LoadSceneListener(ShowActivity activity, int index) {
        this.activity = activity;
        this.index = index;
    }    
    
    @Override
    public void onClick(DialogInterface arg0, int arg1) {
        // Launch background thread for loading
        Thread thread = new Thread(new LoadSceneRunnable(this.activity, this.index));
        
        // Stored on the screen so that refresh can dismiss it later.
        this.activity.progressDialog = Dialogs.createProgressDialog(this.activity.activity, false, "Loading scene\nPlease wait...", true);
        // The thread must already exist here so the cancel listener can interrupt it; it is
        // started only after the dialog is shown.
        this.activity.progressDialog.setOnCancelListener(new LoadCancelListener(this, thread));
        this.activity.progressDialog.show();
        thread.start();
    }

    final ShowActivity activity;
    private int index;
}
