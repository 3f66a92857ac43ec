/*
 * Runs when the paste progress dialog is cancelled. It interrupts the paste thread if one is still
 * recorded and clears activity.pasteThread.
 */
package com.valtanix.xair.core.activities.channel;

import android.content.DialogInterface;

final class PasteCancelListener implements DialogInterface.OnCancelListener {
    final PasteClickListener owner;

    PasteCancelListener(PasteClickListener owner) {
        this.owner = owner;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        Thread thread = owner.activity.pasteThread;
        // Null once PasteTask has finished and cleared it itself.
        if (thread != null) {
            thread.interrupt();
            owner.activity.pasteThread = null;
        }
    }
}
