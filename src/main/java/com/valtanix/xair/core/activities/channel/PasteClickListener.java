/*
 * Runs when the paste is confirmed. It shows a cancellable progress dialog, then starts PasteTask
 * on a new thread and keeps it in pasteThread so PasteCancelListener can interrupt it.
 */
package com.valtanix.xair.core.activities.channel;

import android.content.DialogInterface;

import com.valtanix.xair.core.surface.ui.Dialogs;

final class PasteClickListener implements DialogInterface.OnClickListener {
    final ChannelPresetActivity activity;

    PasteClickListener(ChannelPresetActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        activity.progressDialog = Dialogs.createProgressDialog(activity.activity, true, "Pasting...", true);
        // The cancel listener is attached before show, so a cancel made right away still reaches
        // it.
        activity.progressDialog.setOnCancelListener(new PasteCancelListener(this));
        activity.progressDialog.show();
        activity.pasteThread = new Thread(new PasteTask(activity));
        activity.pasteThread.start();
    }
}
