/*
 * Builds a separate snapshot of another ChannelSettingsBase by copy-constructing each of its
 * non-null processing blocks and copying its fader and on nodes; null blocks stay null. paths,
 * pathPrefix, the send meters and the remaining fields keep their defaults, so paths must be
 * assigned before write or parse is called on a copy.
 */
package com.valtanix.xair.core.data.channel.settings;

import com.valtanix.xair.core.data.channel.processing.ChannelBase;
import com.valtanix.xair.core.data.channel.processing.DynamicsSettings;
import com.valtanix.xair.core.data.channel.processing.EqualizerSettings;
import com.valtanix.xair.core.data.channel.processing.GateSettings;
import com.valtanix.xair.core.data.channel.processing.InsertSettings;
import com.valtanix.xair.core.data.channel.processing.MixState;
import com.valtanix.xair.core.data.channel.processing.Preamp;

/**
 * Copy of channel settings made with copy constructors.
 */
public final class ChannelSettingsCopy extends ChannelSettingsBase
{
    public ChannelSettingsCopy(ChannelSettingsBase union)
    {
        super();
        // Unlike the processing blocks, channelConfig, fader and channelOn are copied without a
        // null check, so the source must have all three set.
        channelConfig = new ChannelBase(union.channelConfig);
        if(union.preamp!=null)preamp = new Preamp(union.preamp);
        if(union.gate!=null)gate = new GateSettings(union.gate);
        if(union.dynamics!=null)dynamics = new DynamicsSettings(union.dynamics);
        if(union.eq!=null)eq = new EqualizerSettings(union.eq);
        if(union.mixRouting!=null)mixRouting = new MixState(union.mixRouting);
        if(union.insert!=null)insert = new InsertSettings(union.insert);
        fader = union.fader.copy();
        channelOn = union.channelOn.copy();
    }
}
