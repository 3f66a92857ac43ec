/*
 * Closes any open progress dialog through refresh, then shows an alert saying the console did not
 * respond, with the given text added below that message.
 */
package com.valtanix.xair.core.activities.show;

import android.app.AlertDialog;

final class ConsoleErrorRunnable implements Runnable {
    ConsoleErrorRunnable(ShowActivity activity, String response) {
        this.activity = activity;
        this.response = response;
    }
    
    @Override
    public void run() {
        // Hide progress dialog
        this.activity.refresh();
        
        // Console did not respond
        AlertDialog.Builder builder = new AlertDialog.Builder(this.activity.activity);
        builder.setTitle("Error");
        builder.setMessage("Console did not respond:\n" + this.response);
        builder.setPositiveButton("Cancel", null);
        builder.show();
    }
    
    /**
     * ShowActivity.bind fills this with a value node's address.
     */
    final String response;
    final ShowActivity activity;
}
