package com.valtanix.xair.core.data.c.o.strips;

import com.valtanix.xair.core.data.model.MixerBase;
import com.valtanix.xair.core.data.channel.settings.ChannelDescriptor;
import com.valtanix.xair.core.data.channel.settings.ChannelSettingPaths;
import com.valtanix.xair.core.data.channel.processing.DynamicsSettings;
import com.valtanix.xair.core.data.channel.processing.EqualizerSettings;
import com.valtanix.xair.core.data.channel.processing.GroupRouting;
import com.valtanix.xair.core.data.channel.processing.InsertSettings;
import com.valtanix.xair.core.data.channel.processing.MixFlags;
import com.valtanix.xair.core.data.channel.processing.MixState;
import com.valtanix.xair.core.data.sync.MixClient;

public final class BusStrip extends SoloSwitchStrip {

    /**
     * The constructor always sets mixRouting. When offline is true it skips processing blocks and the
     * solo-switch request. The solo index is stripIndex + 19, an offset shared with the FX send and LR
     * strips, so their stripIndex values must not overlap. For example, stripIndex = 0 gives index 19.
     */
    public BusStrip(MixerBase mixerBase, int busNumber, int stripIndex, MixClient syncClient, boolean offline) {
        ChannelDescriptor channelDescriptor = new ChannelDescriptor();
        channelDescriptor.colorKey = "Bus " + busNumber;
        channelDescriptor.hasInput = false;
        channelDescriptor.hasOutput = false;
        channelDescriptor.sourceIndex = busNumber;
        channelDescriptor.nameKey = "/bus/" + busNumber;
        channelDescriptor.busIndex = stripIndex;
        ChannelSettingPaths channelSettingPaths = new ChannelSettingPaths(stripIndex);
        channelSettingPaths.stereo = true;
        channelSettingPaths.linked = false;
        init(channelDescriptor, channelSettingPaths, syncClient);
        // No SendCounts, so this mix state carries no send sizing.
        this.mixRouting = new MixState(this, syncClient, new MixFlags(), null);
        if (!offline) {
            this.dynamics = new DynamicsSettings(this, syncClient, true, mixerBase.scenes);
            this.eq = new EqualizerSettings(this, syncClient, 6, true, mixerBase.scenes);
            this.insert = new InsertSettings(this, syncClient);
            this.groupRouting = new GroupRouting(this, syncClient);
            attach(syncClient, stripIndex + 19);
        }
    }
}
