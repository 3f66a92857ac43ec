package com.valtanix.xair.core.surface.groups;

import com.valtanix.xair.core.data.channel.settings.ChannelSettingsBase;
import com.valtanix.xair.core.data.channel.settings.SettingsFilter;

/**
 * Accepts a channel only if it has group routing that carries a DCA group mask. Other channels are
 * left off the mute group page.
 */
final class MuteGroupFilter implements SettingsFilter {

    final MuteGroupSurface owner;
	MuteGroupFilter(MuteGroupSurface o) {
        owner = o;
    }

    @Override
    public final boolean accept(ChannelSettingsBase s) {
		return s.groupRouting != null && s.groupRouting.dca != null;
	}
}
