/*
 * Shows a "File corrupt or currently not available" error on the main thread after
 * EffectRackPage.unbind posts it. It first calls refresh to close the loading dialog and rebuild
 * the rack page.
 */
package com.valtanix.xair.core.activities.effects;

import android.app.AlertDialog;

final class ErrorPopupRunnable implements Runnable {

    final EffectRackPage owner;

    ErrorPopupRunnable(final EffectRackPage owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        this.owner.refresh();
        final AlertDialog.Builder builder = new AlertDialog.Builder(this.owner.activity);
        builder.setTitle("Error");
        builder.setMessage("File corrupt or currently not available");
        builder.setPositiveButton("Cancel", null);
        builder.show();
    }
}
