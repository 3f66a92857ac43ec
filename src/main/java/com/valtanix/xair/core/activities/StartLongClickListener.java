/*
 * Turns a long press into a start click with longPress set, by building a StartClickListener and
 * calling its onClick with a null view.
 */
package com.valtanix.xair.core.activities;

import android.view.View;

final class StartLongClickListener implements View.OnLongClickListener {
    final StartActivity activity;

    private StartLongClickListener(final StartActivity activity) {
        this.activity = activity;
    }

    StartLongClickListener(final StartActivity activity, final byte unused) {
        this(activity);
    }

    @Override
    public final boolean onLongClick(final View view) {
        this.activity.saveSettings();
        final StartClickListener clickListener = new StartClickListener(this.activity, (byte)0);
        clickListener.longPress = true;
        clickListener.onClick(null);
        // Returning true consumes the long press, so Android does not also deliver a normal click.
        return true;
    }
}
