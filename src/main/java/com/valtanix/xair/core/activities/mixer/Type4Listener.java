/*
 * Shared by every fader panel's EQ section; a tap on a section passes its channel index to
 * openTarget with type 4, which opens the equalizer screen.
 */
package com.valtanix.xair.core.activities.mixer;

import com.valtanix.xair.core.surface.listener.IndexListener;

final class Type4Listener implements IndexListener {
    final MixerActivity owner;

    Type4Listener(MixerActivity mixerActivity, byte b) {
        this(mixerActivity);
    }

    private Type4Listener(MixerActivity mixerActivity) {
        this.owner = mixerActivity;
    }

    @Override
    public final void onIndexSelected(int index) {
        this.owner.openTarget(4, index);
    }
}
