package com.valtanix.xair.core.surface.groups;

import com.valtanix.xair.core.data.channel.settings.ChannelSettingsBase;
import com.valtanix.xair.core.data.channel.settings.SettingsFilter;

/**
 * Accepts a channel only if it has group routing that carries a DCA group mask. DcaGroupSurface
 * reads both without a null check.
 */
final class DcaGroupFilter implements SettingsFilter {

    final DcaGroupSurface owner;

    DcaGroupFilter(DcaGroupSurface o) {
        owner = o;
    }

    @Override
    public final boolean accept(ChannelSettingsBase s) {
        return s.groupRouting != null && s.groupRouting.dca != null;
    }
}
