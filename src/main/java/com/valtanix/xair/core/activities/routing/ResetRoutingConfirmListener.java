/*
 * Handles the dialog's confirm button by starting ResetInputsTask on a new thread, which keeps the
 * insert-source reset off the UI thread.
 */
package com.valtanix.xair.core.activities.routing;

import android.content.DialogInterface;

final class ResetRoutingConfirmListener implements DialogInterface.OnClickListener {
    final InputRoutingActivity owner;

    ResetRoutingConfirmListener(InputRoutingActivity owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface arg0, int arg1) {
        Thread thread = new Thread(new ResetInputsTask(owner, (byte)0));
        thread.start();
    }
}
