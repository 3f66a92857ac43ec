/*
 * Forwards every change of the mix state's mixValue to MixerActivity.updateSubtitle, whatever
 * value, initiator or node arrives.
 */
package com.valtanix.xair.core.activities.mixer;

import com.valtanix.xair.core.data.binding.ChangeListener;

final class MixObserver implements ChangeListener {
    final MixerActivity owner;

    MixObserver(MixerActivity mixerActivity, byte b) {
        this(mixerActivity);
    }

    private MixObserver(MixerActivity mixerActivity) {
        this.owner = mixerActivity;
    }

    @Override
    public final void onChange(Object value, Object initiator, Object node) {
        this.owner.updateSubtitle();
    }
}
