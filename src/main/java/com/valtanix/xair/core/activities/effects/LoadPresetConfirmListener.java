/*
 * Runs when a preset row is picked in the load list. It creates a worker thread for
 * LoadPresetRunnable, shows a cancellable horizontal progress dialog as owner.loadingDialog, and
 * only then starts the worker.
 */
package com.valtanix.xair.core.activities.effects;

import android.app.ProgressDialog;
import android.content.DialogInterface;

final class LoadPresetConfirmListener implements DialogInterface.OnClickListener {

    final PresetLoadListener parent;

    LoadPresetConfirmListener(final PresetLoadListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        final EffectRackPage owner = this.parent.owner;

        // which is the row position; the load list has no extra first row, so it indexes presets
        // directly.
        final LoadPresetRunnable loadRunnable = new LoadPresetRunnable(owner, which);
        final Thread loadWorker = new Thread(loadRunnable);

        owner.loadingDialog = new ProgressDialog(owner.activity);
        owner.loadingDialog.setMessage("Loading\nPlease wait...");
        owner.loadingDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        owner.loadingDialog.setCancelable(true);
        owner.loadingDialog.setCanceledOnTouchOutside(false);
        owner.loadingDialog.setMax(100);
        // Cancelling the dialog interrupts this worker.
        owner.loadingDialog.setOnCancelListener(new LoadingCancelListener(owner, loadWorker));
        owner.loadingDialog.show();

        // Started last, so loadingDialog is already set when the worker's progress and refresh
        // callbacks arrive.
        loadWorker.start();
    }
}
