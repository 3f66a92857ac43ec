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
     * The constructor always sets mixRouting. When z is true it skips processing blocks and the
     * solo-switch request. The solo index is i2 + 19, an offset shared with the FX send and LR
     * strips, so their i2 values must not overlap. For example, i2 = 0 gives index 19.
     */
    public BusStrip(MixerBase mixerBase, int i, int i2, MixClient syncClient, boolean z) {
        ChannelDescriptor channelDescriptor = new ChannelDescriptor();
        channelDescriptor.colorKey = "Bus " + i;
        channelDescriptor.hasInput = false;
        channelDescriptor.hasOutput = false;
        channelDescriptor.sourceIndex = i;
        channelDescriptor.nameKey = "/bus/" + i;
        channelDescriptor.busIndex = i2;
        ChannelSettingPaths channelSettingPaths = new ChannelSettingPaths(i2);
        channelSettingPaths.stereo = true;
        channelSettingPaths.linked = false;
        init(channelDescriptor, channelSettingPaths, syncClient);
        // No SendCounts, so this mix state carries no send sizing.
        this.mixRouting = new MixState(this, syncClient, new MixFlags(), null);
        if (!z) {
            this.dynamics = new DynamicsSettings(this, syncClient, true, mixerBase.scenes);
            this.eq = new EqualizerSettings(this, syncClient, 6, true, mixerBase.scenes);
            this.insert = new InsertSettings(this, syncClient);
            this.stereoSend = new GroupRouting(this, syncClient);
            attach(syncClient, i2 + 19);
        }
    }
}
