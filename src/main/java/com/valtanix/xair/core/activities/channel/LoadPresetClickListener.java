/*
 * Starts loading the preset tapped in the load list. It shows a cancellable, indeterminate
 * progress dialog, then runs PresetLoadTask on a new thread.
 */
package com.valtanix.xair.core.activities.channel;

import android.app.ProgressDialog;
import android.content.DialogInterface;

final class LoadPresetClickListener implements DialogInterface.OnClickListener {
    final ChannelPresetActivity activity;

    LoadPresetClickListener(ChannelPresetActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        // which is used directly as the presets index, because the load list has no "New Preset"
        // row.
        final Thread thread = new Thread(new PresetLoadTask(activity, which));

        activity.progressDialog = new ProgressDialog(activity.activity);
        activity.progressDialog.setMessage("Loading\nPlease wait...");
        activity.progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        activity.progressDialog.setCancelable(true);
        activity.progressDialog.setCanceledOnTouchOutside(false);
        activity.progressDialog.setIndeterminate(true);

        // The cancel listener gets the thread so that it can interrupt it. The dialog is stored
        // and shown before the thread starts, because PresetLoadTask dismisses
        // activity.progressDialog when it ends.
        activity.progressDialog.setOnCancelListener(new LoadCancelListener(activity, thread));
        activity.progressDialog.show();
        thread.start();
    }
}
