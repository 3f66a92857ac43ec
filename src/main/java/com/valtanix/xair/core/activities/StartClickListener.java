/*
 * Starts a connection from the start screen when the typed address is accepted, passing the access
 * spinner's position and the long-press flag; otherwise it shows an error dialog with the
 * invalid-IP message.
 */
package com.valtanix.xair.core.activities;

import android.app.AlertDialog;
import android.view.View;

import com.valtanix.xair.core.ResourceIds;
import com.valtanix.xair.core.ui.NoOpDialogClickListener;

final class StartClickListener implements View.OnClickListener {
    final StartActivity activity;
    /**
     * false for a normal click; StartLongClickListener sets it true on its own instance before
     * calling onClick.
     */
    public boolean longPress;

    private StartClickListener(final StartActivity activity) {
        this.activity = activity;
        this.longPress = false;
    }

    StartClickListener(final StartActivity activity, final byte unused) {
        this(activity);
    }

    @Override
    public final void onClick(final View view) {
        // Settings are saved and the keyboard hidden only when applyTypedAddress returns true.
        if (this.activity.applyTypedAddress()) {
            this.activity.saveSettings();
            this.activity.hideKeyboard();
            this.activity.startConnecting(this.activity.accessSpinner.getSelectedItemPosition(), this.longPress, false);
        }
        else {
            final StartActivity activity = this.activity;
            final int errorInvalidIP = ResourceIds.ErrorInvalidIP;
            new AlertDialog.Builder(activity).setCancelable(true).setTitle("Error").setMessage(errorInvalidIP).setPositiveButton("Ok", new NoOpDialogClickListener()).create().show();
        }
    }
}
