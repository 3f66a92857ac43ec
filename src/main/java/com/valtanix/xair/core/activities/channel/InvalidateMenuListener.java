/*
 * Rebuilds the options menu whenever the watched value changes; ChannelPresetActivity attaches one
 * to expertMode on each resume.
 */
package com.valtanix.xair.core.activities.channel;

import com.valtanix.xair.core.data.binding.ChangeListener;

final class InvalidateMenuListener implements ChangeListener {
    final ChannelPresetActivity activity;

    InvalidateMenuListener(ChannelPresetActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChange(Object value, Object initiator, Object node) {
        activity.activity.invalidateOptionsMenu();
    }
}
