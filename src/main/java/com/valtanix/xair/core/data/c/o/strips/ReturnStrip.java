/*
 * Builds one return settings strip. Whether it has an output, and so a preamp, depends on the
 * mixer's bundle.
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

public final class ReturnStrip extends SoloSwitchStrip {

    /**
     * The solo index is stripIndex + 1, the same offset as input, line-in and DCA strips.
     */
    public ReturnStrip(MixerBase mixerBase, int returnNumber, int stripIndex, MixClient syncClient, boolean offline) {
        ChannelDescriptor channelDescriptor = new ChannelDescriptor();
        channelDescriptor.colorKey = "Rtn " + returnNumber;
        channelDescriptor.hasInput = false;
        // Taken from the mixer's bundle rather than fixed, so the same return number can have an
        // output on one mixer and not on another.
        channelDescriptor.hasOutput = mixerBase.bundle.enabled;
        channelDescriptor.sourceIndex = returnNumber;
        channelDescriptor.nameKey = "/rtn/" + returnNumber;
        channelDescriptor.busIndex = stripIndex;
        ChannelSettingPaths channelSettingPaths = new ChannelSettingPaths(stripIndex);
        channelSettingPaths.stereo = false;
        channelSettingPaths.linked = true;
        init(channelDescriptor, channelSettingPaths, syncClient);
        // Mix routing is built even when offline and even when hasOutput is false.
        this.mixRouting = new MixState(this, syncClient, new MixFlags(), new ChannelCounts(mixerBase.bundle.settings.busCount, mixerBase.bundle.settings.fxReturnCount));
        if (!offline) {
            // Read back from the descriptor: with bundle.enabled false, no preamp is built, but
            // EQ, group routing and the solo switch still are when online.
            if (channelDescriptor.hasOutput) {
                // Same flags as the line-in preamp, false then true.
                this.preamp = new Preamp(this, syncClient, false, true);
            }
            this.eq = new EqualizerSettings(this, syncClient, 4, false, mixerBase.scenes);
            this.groupRouting = new GroupRouting(this, syncClient);
            // stripIndex = 5 gives the solo address "/-stat/solosw/06".
            attach(syncClient, stripIndex + 1);
        }
    }
}
