package com.valtanix.xair.core.data.c.o.strips;

import com.valtanix.xair.core.data.channel.settings.ChannelDescriptor;
import com.valtanix.xair.core.data.channel.settings.ChannelSettingPaths;
import com.valtanix.xair.core.data.sync.MixClient;

public final class DcaStrip extends SoloSwitchStrip {

    /**
     * A DCA has no mix routing or processing. Only the fader and on paths are set here. The solo
     * index is i2 + 1.
     */
    public DcaStrip(int i, int i2, MixClient syncClient, boolean z) {
        ChannelDescriptor channelDescriptor = new ChannelDescriptor();
        channelDescriptor.colorKey = "DCA " + i;
        channelDescriptor.hasInput = false;
        channelDescriptor.hasOutput = false;
        channelDescriptor.sourceIndex = i;
        channelDescriptor.nameKey = "/dca/" + i;
        channelDescriptor.busIndex = i2;
        ChannelSettingPaths channelSettingPaths = new ChannelSettingPaths(i2);
        channelSettingPaths.stereo = false;
        channelSettingPaths.linked = false;
        // These are the only strip paths that set faderPath and onPath explicitly.
        channelSettingPaths.faderPath = "/fader";
        channelSettingPaths.onPath = "/on";
        init(channelDescriptor, channelSettingPaths, syncClient);
        if (!z) {
            attach(syncClient, i2 + 1);
        }
    }
}
