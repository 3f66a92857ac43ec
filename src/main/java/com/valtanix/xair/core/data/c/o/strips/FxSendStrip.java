package com.valtanix.xair.core.data.c.o.strips;

import com.valtanix.xair.core.data.channel.settings.ChannelDescriptor;
import com.valtanix.xair.core.data.channel.settings.ChannelSettingPaths;
import com.valtanix.xair.core.data.channel.processing.GroupRouting;
import com.valtanix.xair.core.data.sync.MixClient;

public final class FxSendStrip extends SoloSwitchStrip {

    /**
     * An FX send has no mix routing. When z is false it gets only stereo routing and the solo
     * switch at i2 + 19, an offset shared with the bus and LR strips.
     */
    public FxSendStrip(int i, int i2, MixClient syncClient, boolean z) {
        ChannelDescriptor channelDescriptor = new ChannelDescriptor();
        channelDescriptor.colorKey = "FXSnd " + i;
        channelDescriptor.hasInput = false;
        channelDescriptor.hasOutput = false;
        channelDescriptor.sourceIndex = i;
        channelDescriptor.nameKey = "/fxsend/" + i;
        channelDescriptor.busIndex = i2;
        ChannelSettingPaths channelSettingPaths = new ChannelSettingPaths(i2);
        channelSettingPaths.stereo = false;
        channelSettingPaths.linked = false;
        init(channelDescriptor, channelSettingPaths, syncClient);
        if (!z) {
            this.stereoSend = new GroupRouting(this, syncClient);
            attach(syncClient, i2 + 19);
        }
    }
}
