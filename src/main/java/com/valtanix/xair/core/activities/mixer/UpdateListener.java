/*
 * Set as the gain section mutes button's value listener; each selection toggles the owning
 * activity's view, and the index it receives is ignored.
 */
package com.valtanix.xair.core.activities.mixer;

import com.valtanix.xair.core.surface.listener.IndexListener;

final class UpdateListener implements IndexListener {
    final MixerActivity owner;

    UpdateListener(MixerActivity mixerActivity, byte b) {
        this(mixerActivity);
    }

    private UpdateListener(MixerActivity mixerActivity) {
        this.owner = mixerActivity;
    }

    @Override
    public final void onIndexSelected(int index) {
        this.owner.activity.toggleView();
    }
}
