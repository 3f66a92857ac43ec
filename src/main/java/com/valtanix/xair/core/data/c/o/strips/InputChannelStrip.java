/*
 * Builds the settings strip for one input channel. The descriptor and paths go to init first, and
 * mix routing is then built in every case. The processing blocks and the solo switch are built
 * only when online.
 */
package com.valtanix.xair.core.data.c.o.strips;

import com.valtanix.xair.core.data.format.ValueFormat;
import com.valtanix.xair.core.data.model.MixerBase;
import com.valtanix.xair.core.data.channel.settings.ChannelDescriptor;
import com.valtanix.xair.core.data.channel.settings.ChannelSettingPaths;
import com.valtanix.xair.core.data.channel.processing.AutomixSettings;
import com.valtanix.xair.core.data.channel.processing.DynamicsSettings;
import com.valtanix.xair.core.data.channel.processing.EqualizerSettings;
import com.valtanix.xair.core.data.channel.processing.GateSettings;
import com.valtanix.xair.core.data.channel.processing.GroupRouting;
import com.valtanix.xair.core.data.channel.processing.InsertSettings;
import com.valtanix.xair.core.data.channel.processing.MixFlags;
import com.valtanix.xair.core.data.channel.processing.MixState;
import com.valtanix.xair.core.data.channel.processing.Preamp;
import com.valtanix.xair.core.data.channel.processing.ChannelCounts;
import com.valtanix.xair.core.data.binding.MeterLevel;
import com.valtanix.xair.core.data.sync.MixClient;

public final class InputChannelStrip extends SoloSwitchStrip {

    /**
     * The only strip with hasInput true and the only one that builds a gate and automix settings.
     * channelNumber is written with two digits in both the colour key and the path. For example, channelNumber =
     * 3 gives "CH 03" and "/ch/03". The solo index is stripIndex + 1.
     */
    public InputChannelStrip(MixerBase mixerBase, int channelNumber, int stripIndex, MixClient syncClient, boolean offline) {
        ChannelDescriptor channelDescriptor = new ChannelDescriptor();
        // Formatted once and reused for both the colour key and the name key, so the two always
        // carry the same padded number.
        String twoDigitNumber = ValueFormat.formatTwoDigits(channelNumber);
        channelDescriptor.colorKey = "CH " + twoDigitNumber;
        channelDescriptor.hasInput = true;
        channelDescriptor.hasOutput = true;
        channelDescriptor.sourceIndex = channelNumber;
        channelDescriptor.nameKey = "/ch/" + twoDigitNumber;
        channelDescriptor.busIndex = stripIndex;
        ChannelSettingPaths channelSettingPaths = new ChannelSettingPaths(stripIndex);
        channelSettingPaths.stereo = true;
        channelSettingPaths.linked = false;
        // options is set before init runs, while every other block below is built after it.
        this.options = new MeterLevel();
        init(channelDescriptor, channelSettingPaths, syncClient);
        // Built even when offline and sized from the mixer's bus and FX return counts, so a mixer
        // reporting 6 buses passes 6 here.
        this.mixRouting = new MixState(this, syncClient, new MixFlags(), new ChannelCounts(mixerBase.bundle.settings.busCount, mixerBase.bundle.settings.fxReturnCount));
        if (!offline) {
            // Both preamp flags are true here, while line-in and return strips pass false for the
            // first.
            this.preamp = new Preamp(this, syncClient, true, true);
            this.gate = new GateSettings(this, syncClient, mixerBase.scenes);
            // Dynamics is built with true, as on bus strips. The LR strip passes false.
            this.dynamics = new DynamicsSettings(this, syncClient, true, mixerBase.scenes);
            // Four bands and false, the same as line-in and return strips. Bus and LR strips use
            // six and true.
            this.eq = new EqualizerSettings(this, syncClient, 4, false, mixerBase.scenes);
            this.insert = new InsertSettings(this, syncClient);
            this.groupRouting = new GroupRouting(this, syncClient);
            // The meter field is given the automix block.
            this.meter = new AutomixSettings(this, syncClient);
            attach(syncClient, stripIndex + 1);
        }
    }
}
