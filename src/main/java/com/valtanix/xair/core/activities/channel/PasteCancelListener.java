package com.valtanix.xair.core.activities.channel;

import android.content.DialogInterface;

final class PasteCancelListener implements DialogInterface.OnCancelListener {
    final PasteClickListener owner;

    PasteCancelListener(PasteClickListener owner) {
        this.owner = owner;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        // Null once the paste has finished, so a late cancel does nothing.
        if (owner.activity.pasteThread != null) {
            owner.activity.pasteThread.interrupt();
            // A null value marks that no paste is running.
            owner.activity.pasteThread = null;
        }
    }
}
