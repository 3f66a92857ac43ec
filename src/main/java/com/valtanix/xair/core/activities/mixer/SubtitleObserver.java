/*
 * Forwards every change of the scene store's splitEnabled flag to MixerActivity.updateSubtitle, so
 * the subtitle switches between "LR Mix" and channel names.
 */
package com.valtanix.xair.core.activities.mixer;

import com.valtanix.xair.core.data.binding.ChangeListener;

final class SubtitleObserver implements ChangeListener {
    final MixerActivity owner;

    SubtitleObserver(MixerActivity mixerActivity, byte b) {
        this(mixerActivity);
    }

    private SubtitleObserver(MixerActivity mixerActivity) {
        this.owner = mixerActivity;
    }

    @Override
    public final void onChange(Object value, Object initiator, Object node) {
        this.owner.updateSubtitle();
    }
}
