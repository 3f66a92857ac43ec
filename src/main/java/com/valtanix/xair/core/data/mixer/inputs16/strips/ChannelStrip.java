/*
 * Builds one input channel strip. It first fills a descriptor with the colour key, the name key
 * built from the formatted channel number, and the bus index, then stereo-on, unlinked setting
 * paths. After init, mix routing is sized from the profile's bus and FX return counts. Only an
 * online strip also gets preamp, gate, dynamics, EQ, insert, group routing and automix sections,
 * and is attached to the client.
 */
package com.valtanix.xair.core.data.mixer.inputs16.strips;

import com.valtanix.xair.core.data.format.ValueFormat;
import com.valtanix.xair.core.data.model.MixerBase;
import com.valtanix.xair.core.data.channel.settings.ChannelDescriptor;
import com.valtanix.xair.core.data.channel.settings.ChannelSettingPaths;
import com.valtanix.xair.core.data.channel.processing.AutomixSettings;
import com.valtanix.xair.core.data.channel.processing.ChannelCounts;
import com.valtanix.xair.core.data.channel.processing.DynamicsSettings;
import com.valtanix.xair.core.data.channel.processing.EqualizerSettings;
import com.valtanix.xair.core.data.channel.processing.GateSettings;
import com.valtanix.xair.core.data.channel.processing.GroupRouting;
import com.valtanix.xair.core.data.channel.processing.InsertSettings;
import com.valtanix.xair.core.data.channel.processing.MixFlags;
import com.valtanix.xair.core.data.channel.processing.MixState;
import com.valtanix.xair.core.data.c.o.strips.SoloSwitchStrip;
import com.valtanix.xair.core.data.mixer.inputs16.strips.preamp.ChannelSubStrip;
import com.valtanix.xair.core.data.sync.MixClient;

public final class ChannelStrip extends SoloSwitchStrip {
    public ChannelStrip(MixerBase mix, int channelNumber, int id, MixClient client, boolean offline) {
        ChannelDescriptor desc = new ChannelDescriptor();
        // The same formatted number feeds both the colour key and the name key, so they always
        // refer to the same channel.
        String number = ValueFormat.formatTwoDigits(channelNumber);
        desc.colorKey = "CH " + number;
        desc.hasInput = true;
        desc.hasOutput = false;
        // The source index is the one-based channel number, while busIndex is the zero-based array
        // position id.
        desc.sourceIndex = channelNumber;
        desc.nameKey = "/ch/" + number;
        desc.busIndex = id;
        ChannelSettingPaths paths = new ChannelSettingPaths(id);
        paths.stereo = true;
        paths.linked = false;
        init(desc, paths, client);
        // Mix routing is built even offline. With the sixteen-input counts it gets 6 buses and 4
        // FX returns.
        this.mixRouting = new MixState(this, client, new MixFlags(), new ChannelCounts(mix.bundle.settings.busCount, mix.bundle.settings.fxReturnCount));
        // An offline strip keeps only its descriptor, paths and mix routing. It has no processing
        // sections and is never attached.
        if (!offline) {
            this.preamp = new ChannelSubStrip(this, client);
            this.gate = new GateSettings(this, client, mix.scenes);
            this.dynamics = new DynamicsSettings(this, client, true, mix.scenes);
            this.eq = new EqualizerSettings(this, client, 4, false, mix.scenes);
            this.insert = new InsertSettings(this, client);
            this.groupRouting = new GroupRouting(this, client);
            this.meter = new AutomixSettings(this, client);
            // attach gets the one-based position, so the strip at id 0 attaches as 1.
            attach(client, id + 1);
        }
    }
}
