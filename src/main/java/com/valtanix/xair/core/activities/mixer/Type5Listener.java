/*
 * Shared by every fader panel's gate section; a tap passes its channel index to openTarget with
 * type 5, which opens the gate screen for that channel.
 */
package com.valtanix.xair.core.activities.mixer;

import com.valtanix.xair.core.surface.listener.IndexListener;

final class Type5Listener implements IndexListener {
    final MixerActivity owner;

    Type5Listener(MixerActivity mixerActivity, byte b) {
        this(mixerActivity);
    }

    private Type5Listener(MixerActivity mixerActivity) {
        this.owner = mixerActivity;
    }

    @Override
    public final void onIndexSelected(int index) {
        this.owner.openTarget(5, index);
    }
}
