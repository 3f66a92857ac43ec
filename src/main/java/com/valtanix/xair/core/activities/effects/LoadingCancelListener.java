/*
 * Cancel handler for the loading dialog. It interrupts the preset-loading thread and shows a
 * toast; an interrupt only sets the thread's flag, so the load code has to check it.
 */
package com.valtanix.xair.core.activities.effects;

import android.content.DialogInterface;
import android.widget.Toast;

final class LoadingCancelListener implements DialogInterface.OnCancelListener {

    final EffectRackPage owner;

    final Thread worker;

    LoadingCancelListener(final EffectRackPage owner, final Thread worker) {
        this.owner = owner;
        this.worker = worker;
    }

    @Override
    public void onCancel(final DialogInterface dialog) {
        this.worker.interrupt();
        Toast.makeText(this.owner.activity, "Loading canceled", Toast.LENGTH_SHORT).show();
    }
}
