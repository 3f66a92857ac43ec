/*
 * Runs when the load progress dialog is cancelled: it interrupts the load thread and shows a
 * toast.
 */
package com.valtanix.xair.core.activities.channel;

import android.content.DialogInterface;
import android.widget.Toast;

final class LoadCancelListener implements DialogInterface.OnCancelListener {
    final ChannelPresetActivity activity;
    final Thread thread;

    LoadCancelListener(ChannelPresetActivity activity, Thread thread) {
        this.activity = activity;
        this.thread = thread;
    }

    @Override
    public final void onCancel(DialogInterface arg0) {
        // Interrupting only sets the thread's interrupt status. The load stops early only if the
        // code it runs checks that status.
        thread.interrupt();
        Toast.makeText(activity.activity, "Loading canceled", Toast.LENGTH_SHORT).show();
    }
}
