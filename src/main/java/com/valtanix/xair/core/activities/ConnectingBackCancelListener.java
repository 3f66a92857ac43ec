/*
 * Closes the connecting activity when its dialog is cancelled, such as by the back key, without
 * stopping the service session as ConnectingCancelListener does.
 */
package com.valtanix.xair.core.activities;

import android.content.DialogInterface;

final class ConnectingBackCancelListener implements DialogInterface.OnCancelListener
{
    final ConnectingActivity activity;
    
    ConnectingBackCancelListener(final ConnectingActivity connectingActivity) {
        this.activity = connectingActivity;
    }
    
    @Override
    public final void onCancel(final DialogInterface dialogInterface) {
        this.activity.finish();
    }
}
