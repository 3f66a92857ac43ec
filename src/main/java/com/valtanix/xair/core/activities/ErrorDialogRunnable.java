/*
 * Shows a non-cancellable error dialog with the given message on the connecting activity and
 * stores it in errorDialog; its OK button finishes the activity. As a Runnable it can be posted to
 * the UI thread.
 */
package com.valtanix.xair.core.activities;

import android.app.AlertDialog;

final class ErrorDialogRunnable implements Runnable
{
    final ConnectingActivity activity;
    String message;
    
    public ErrorDialogRunnable(final ConnectingActivity activity, final String message) {
        this.activity = activity;
        this.message = message;
    }
    
    @Override
    public final void run() {
        (this.activity.errorDialog = new AlertDialog.Builder(this.activity).setMessage(this.message).setTitle("Error").setCancelable(false).setPositiveButton("Ok", new ErrorDialogOkListener(this)).create()).show();
    }
}
