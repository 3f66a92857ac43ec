/*
 * Builds the line-in settings strip, a linked, non-stereo strip with mix routing. When online it
 * also gets a preamp, EQ, group routing and a solo switch.
 */
package com.valtanix.xair.core.data.c.o.strips;

import com.valtanix.xair.core.data.model.MixerBase;
import com.valtanix.xair.core.data.channel.settings.ChannelDescriptor;
import com.valtanix.xair.core.data.channel.settings.ChannelSettingPaths;
import com.valtanix.xair.core.data.channel.processing.EqualizerSettings;
import com.valtanix.xair.core.data.channel.processing.GroupRouting;
import com.valtanix.xair.core.data.channel.processing.MixFlags;
import com.valtanix.xair.core.data.channel.processing.MixState;
import com.valtanix.xair.core.data.channel.processing.Preamp;
import com.valtanix.xair.core.data.channel.processing.ChannelCounts;
import com.valtanix.xair.core.data.sync.MixClient;

public final class LineInStrip extends SoloSwitchStrip {

    /**
     * The name path is fixed at "/rtn/aux" and does not depend on lineInNumber. The solo index is stripIndex + 1.
     */
    public LineInStrip(MixerBase mixerBase, int lineInNumber, int stripIndex, MixClient syncClient, boolean offline) {
        ChannelDescriptor channelDescriptor = new ChannelDescriptor();
        // Like the name path, the colour key ignores lineInNumber, and only sourceIndex carries
        // it.
        channelDescriptor.colorKey = "Line In";
        channelDescriptor.hasInput = false;
        channelDescriptor.hasOutput = true;
        channelDescriptor.sourceIndex = lineInNumber;
        channelDescriptor.nameKey = "/rtn/aux";
        channelDescriptor.busIndex = stripIndex;
        // This is the only one of these strips that sets sendIndex. 0x10 is 16.
        channelDescriptor.sendIndex = 0x10;
        ChannelSettingPaths channelSettingPaths = new ChannelSettingPaths(stripIndex);
        channelSettingPaths.stereo = false;
        // Linked and not stereo, the same pair as return and LR strips. Input and bus strips are
        // stereo and unlinked.
        channelSettingPaths.linked = true;
        init(channelDescriptor, channelSettingPaths, syncClient);
        this.mixRouting = new MixState(this, syncClient, new MixFlags(), new ChannelCounts(mixerBase.bundle.settings.busCount, mixerBase.bundle.settings.fxReturnCount));
        // No gate, dynamics, insert or automix block is built for this strip, online or offline.
        if (!offline) {
            // The first preamp flag is false, where the input strip passes true.
            this.preamp = new Preamp(this, syncClient, false, true);
            this.eq = new EqualizerSettings(this, syncClient, 4, false, mixerBase.scenes);
            this.groupRouting = new GroupRouting(this, syncClient);
            attach(syncClient, stripIndex + 1);
        }
    }
}
