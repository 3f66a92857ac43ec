/*
 * Saves the settings, then starts connecting with the access spinner's position, long press off,
 * and the last flag true, where StartClickListener passes false.
 */
package com.valtanix.xair.core.activities;

import android.view.View;

final class ScanClickListener implements View.OnClickListener {
    final StartActivity activity;

    private ScanClickListener(final StartActivity activity) {
        this.activity = activity;
    }

    ScanClickListener(final StartActivity activity, final byte unused) {
        this(activity);
    }

    @Override
    public final void onClick(final View view) {
        this.activity.saveSettings();
        this.activity.startConnecting(this.activity.accessSpinner.getSelectedItemPosition(), false, true);
    }
}
