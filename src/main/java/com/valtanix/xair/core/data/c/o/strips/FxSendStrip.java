package com.valtanix.xair.core.data.c.o.strips;

import com.valtanix.xair.core.data.channel.settings.ChannelDescriptor;
import com.valtanix.xair.core.data.channel.settings.ChannelSettingPaths;
import com.valtanix.xair.core.data.channel.processing.GroupRouting;
import com.valtanix.xair.core.data.sync.MixClient;

public final class FxSendStrip extends SoloSwitchStrip {

    /**
     * An FX send has no mix routing. When offline is false it gets only stereo routing and the solo
     * switch at stripIndex + 19, an offset shared with the bus and LR strips.
     */
    public FxSendStrip(int fxSendNumber, int stripIndex, MixClient syncClient, boolean offline) {
        ChannelDescriptor channelDescriptor = new ChannelDescriptor();
        channelDescriptor.colorKey = "FXSnd " + fxSendNumber;
        channelDescriptor.hasInput = false;
        channelDescriptor.hasOutput = false;
        channelDescriptor.sourceIndex = fxSendNumber;
        channelDescriptor.nameKey = "/fxsend/" + fxSendNumber;
        channelDescriptor.busIndex = stripIndex;
        ChannelSettingPaths channelSettingPaths = new ChannelSettingPaths(stripIndex);
        channelSettingPaths.stereo = false;
        channelSettingPaths.linked = false;
        init(channelDescriptor, channelSettingPaths, syncClient);
        if (!offline) {
            this.groupRouting = new GroupRouting(this, syncClient);
            attach(syncClient, stripIndex + 19);
        }
    }
}
