/*
 * Finishes the connecting activity when the OK button is pressed on the error dialog built by
 * ErrorDialogRunnable; that dialog cannot be cancelled, so this button is the way to close it.
 */
package com.valtanix.xair.core.activities;

import android.content.DialogInterface;

final class ErrorDialogOkListener implements DialogInterface.OnClickListener
{
    final ErrorDialogRunnable owner;
    
    ErrorDialogOkListener(final ErrorDialogRunnable owner) {
        this.owner = owner;
    }
    
    @Override
    public final void onClick(final DialogInterface dialogInterface, final int n) {
        this.owner.activity.finish();
    }
}
