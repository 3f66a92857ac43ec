/*
 * Main-thread step that applies a value from EffectRackPage.setIndex to the loading bar. It does
 * nothing once refresh has dismissed and cleared the dialog.
 */
package com.valtanix.xair.core.activities.effects;

final class ProgressRunnable implements Runnable {

    final EffectRackPage owner;

    private int progress;

    public ProgressRunnable(final EffectRackPage owner, final int progress) {
        this.owner = owner;
        this.progress = progress;
    }

    @Override
    public void run() {
        if (this.owner.loadingDialog != null) {
            this.owner.loadingDialog.setProgress(this.progress);
        }
    }
}
