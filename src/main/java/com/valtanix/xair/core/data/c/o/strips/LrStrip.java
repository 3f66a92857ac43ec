/*
 * Builds the main LR settings strip: a linked strip whose mix routing allows pan only. When online
 * it also gets dynamics, a six-band EQ, an insert and a solo switch.
 */
package com.valtanix.xair.core.data.c.o.strips;

import com.valtanix.xair.core.data.model.MixerBase;
import com.valtanix.xair.core.data.channel.settings.ChannelDescriptor;
import com.valtanix.xair.core.data.channel.settings.ChannelSettingPaths;
import com.valtanix.xair.core.data.channel.processing.DynamicsSettings;
import com.valtanix.xair.core.data.channel.processing.EqualizerSettings;
import com.valtanix.xair.core.data.channel.processing.InsertSettings;
import com.valtanix.xair.core.data.channel.processing.MixFlags;
import com.valtanix.xair.core.data.channel.processing.MixState;
import com.valtanix.xair.core.data.sync.MixClient;

public final class LrStrip extends SoloSwitchStrip {

    /**
     * sourceIndex is fixed at 1 and the name path at "/lr", so only one LR strip is expected per
     * mixer. The solo index is stripIndex + 19.
     */
    public LrStrip(MixerBase mixerBase, int stripIndex, MixClient syncClient, boolean offline) {
        ChannelDescriptor channelDescriptor = new ChannelDescriptor();
        channelDescriptor.colorKey = "LR";
        channelDescriptor.hasInput = false;
        channelDescriptor.hasOutput = false;
        channelDescriptor.sourceIndex = 1;
        channelDescriptor.nameKey = "/lr";
        channelDescriptor.busIndex = stripIndex;
        ChannelSettingPaths channelSettingPaths = new ChannelSettingPaths(stripIndex);
        channelSettingPaths.stereo = false;
        channelSettingPaths.linked = true;
        init(channelDescriptor, channelSettingPaths, syncClient);
        // A fresh MixFlags is changed here, where other strips pass the defaults: channel and LR
        // sends are off and pan is on. No counts object is passed, as with the bus strip.
        MixFlags mixFlags = new MixFlags();
        mixFlags.channelsEnabled = false;
        mixFlags.lrEnabled = false;
        mixFlags.panEnabled = true;
        this.mixRouting = new MixState(this, syncClient, mixFlags, null);
        // Unlike bus and FX send strips, no group routing is built here.
        if (!offline) {
            // The third argument is false here, where input and bus strips pass true.
            this.dynamics = new DynamicsSettings(this, syncClient, false, mixerBase.scenes);
            // Six bands and true, matching the bus strip rather than input, line-in and return
            // strips.
            this.eq = new EqualizerSettings(this, syncClient, 6, true, mixerBase.scenes);
            this.insert = new InsertSettings(this, syncClient);
            // With stripIndex = 2 the solo address is "/-stat/solosw/21". This +19 range is shared
            // with bus and FX send strips.
            attach(syncClient, stripIndex + 19);
        }
    }
}
