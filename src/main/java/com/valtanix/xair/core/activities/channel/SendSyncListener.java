/*
 * Mirrors a send tap change onto the same send of every routed channel. SendsActivity attaches one
 * listener per send index. When that tap changes from another non-null origin while globalEnabled
 * is set, the new Integer is written to that index on each channel ActiveSendFilter accepts, with
 * this listener as origin, so its own writes are not copied again.
 */
package com.valtanix.xair.core.activities.channel;

import com.valtanix.xair.core.data.binding.ChangeListener;
import com.valtanix.xair.core.data.channel.settings.ChannelSettingsBase;

final class SendSyncListener implements ChangeListener {
    final SendsActivity owner;
    /**
     * Position in mixRouting.channels that this listener watches and writes on other channels.
     */
    private final int index;

    SendSyncListener(SendsActivity x0, int x1, byte b) {
        this(x0, x1);
    }

    @Override
    public final void onChange(Object value, Object origin, Object detail) {
        Integer newValue = (Integer) value;
        if ((origin != this) && (origin != null) && this.owner.globalEnabled) {
            for (ChannelSettingsBase channel : this.owner.channels.filterChannels(new ActiveSendFilter(this))) {
                channel.mixRouting.channels[this.index].tap.update(newValue, this);
            }
        }
    }

    private SendSyncListener(SendsActivity sendsActivity, int index) {
        this.owner = sendsActivity;
        this.index = index;
    }
}
