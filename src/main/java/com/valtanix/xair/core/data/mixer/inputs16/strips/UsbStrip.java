/*
 * Builds the strip for the aux return slot. It uses the same descriptor, paths and routing setup
 * as ChannelStrip, but with a fixed colour key and a fixed name key, no input, and mono linked
 * paths. Only when online does it get EQ and group routing before being attached with its
 * one-based position.
 */
package com.valtanix.xair.core.data.mixer.inputs16.strips;

import com.valtanix.xair.core.data.model.MixerBase;
import com.valtanix.xair.core.data.channel.settings.ChannelDescriptor;
import com.valtanix.xair.core.data.channel.settings.ChannelSettingPaths;
import com.valtanix.xair.core.data.channel.processing.ChannelCounts;
import com.valtanix.xair.core.data.channel.processing.EqualizerSettings;
import com.valtanix.xair.core.data.channel.processing.GroupRouting;
import com.valtanix.xair.core.data.channel.processing.MixFlags;
import com.valtanix.xair.core.data.channel.processing.MixState;
import com.valtanix.xair.core.data.c.o.strips.SoloSwitchStrip;
import com.valtanix.xair.core.data.sync.MixClient;

public final class UsbStrip extends SoloSwitchStrip {
    public UsbStrip(MixerBase mix, int channelNumber, int id, MixClient client, boolean offline) {
        ChannelDescriptor desc = new ChannelDescriptor();
        desc.colorKey = "USB";
        desc.hasInput = false;
        desc.hasOutput = false;
        desc.sourceIndex = channelNumber;
        // The name key does not include channelNumber, so every UsbStrip shares it. The
        // sixteen-input profile creates only one.
        desc.nameKey = "/rtn/aux";
        desc.busIndex = id;
        ChannelSettingPaths paths = new ChannelSettingPaths(id);
        // Unlike ChannelStrip, the paths are set to stereo false and linked true.
        paths.stereo = false;
        paths.linked = true;
        init(desc, paths, client);
        this.mixRouting = new MixState(this, client, new MixFlags(), new ChannelCounts(mix.bundle.settings.busCount, mix.bundle.settings.fxReturnCount));
        // Online it gets only EQ and group routing, with no preamp, gate, dynamics or insert.
        if (!offline) {
            this.eq = new EqualizerSettings(this, client, 4, false, mix.scenes);
            this.groupRouting = new GroupRouting(this, client);
            attach(client, id + 1);
        }
    }
}
