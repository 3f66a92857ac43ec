/*
 * Rebuilds the effect rack page on the main thread by pausing and resuming it, which also reloads
 * the preset list.
 */
package com.valtanix.xair.core.activities.effects;

final class RefreshRunnable implements Runnable {

    final EffectRackPage owner;

    RefreshRunnable(final EffectRackPage owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        this.owner.onPause();
        this.owner.onResume();
    }
}
