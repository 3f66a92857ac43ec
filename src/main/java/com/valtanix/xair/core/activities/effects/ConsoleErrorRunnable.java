/*
 * Shows an error dialog on the main thread when the console does not answer. EffectRackPage.bind
 * posts it through its handler, with the address of the unanswered node as the message.
 */
package com.valtanix.xair.core.activities.effects;

import android.app.AlertDialog;

final class ConsoleErrorRunnable implements Runnable {

    final EffectRackPage owner;

    final String message;

    ConsoleErrorRunnable(final EffectRackPage owner, final String message) {
        this.owner = owner;
        this.message = message;
    }

    @Override
    public void run() {
        // refresh dismisses any open loading dialog and queues a rebuild of the rack before the
        // error dialog appears.
        this.owner.refresh();
        final AlertDialog.Builder builder = new AlertDialog.Builder(this.owner.activity);
        builder.setTitle("Error");
        builder.setMessage("Console did not respond:\n" + this.message);
        builder.setPositiveButton("Cancel", null);
        builder.show();
    }
}
