/*
 * Closes any progress dialog through refresh, then shows an alert that the scene file is corrupt
 * or unavailable. ShowActivity.unbind posts it to the screen's handler.
 */
package com.valtanix.xair.core.activities.show;

import android.app.AlertDialog;

final class LoadErrorRunnable implements Runnable {
    LoadErrorRunnable(ShowActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void run() {
        // Hide progress dialog
        this.activity.refresh();
        
        // Errorenous scene file
        AlertDialog.Builder builder = new AlertDialog.Builder(this.activity.activity);
        builder.setTitle("Error");
        builder.setMessage("File corrupt or currently not available");
        builder.setPositiveButton("Cancel", null);
        builder.show();
    }
    
    final ShowActivity activity;
}
