/*
 * Shared by every fader panel's dynamics section; a tap passes its channel index to openTarget
 * with type 6, which opens the dynamics screen for that channel.
 */
package com.valtanix.xair.core.activities.mixer;

import com.valtanix.xair.core.surface.listener.IndexListener;

final class Type6Listener implements IndexListener {
    final MixerActivity owner;

    Type6Listener(MixerActivity mixerActivity, byte b) {
        this(mixerActivity);
    }

    private Type6Listener(MixerActivity mixerActivity) {
        this.owner = mixerActivity;
    }

    @Override
    public final void onIndexSelected(int index) {
        this.owner.openTarget(6, index);
    }
}
