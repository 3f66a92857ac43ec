/*
 * Selects channels that carry send routing, meaning both mixRouting and its channels array are
 * present; SendSyncListener uses it to choose which channels receive a copied tap value.
 */
package com.valtanix.xair.core.activities.channel;

import com.valtanix.xair.core.data.channel.settings.ChannelSettingsBase;
import com.valtanix.xair.core.data.channel.settings.SettingsFilter;

final class ActiveSendFilter implements SettingsFilter {
    final SendSyncListener sendSync;

    ActiveSendFilter(SendSyncListener sendSyncListener) {
        this.sendSync = sendSyncListener;
    }

    @Override
    public final boolean accept(ChannelSettingsBase channel) {
        return (channel.mixRouting != null) && (channel.mixRouting.channels != null);
    }
}
