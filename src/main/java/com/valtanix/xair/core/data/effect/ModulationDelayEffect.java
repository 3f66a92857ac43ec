/*
 * Defines the thirteen parameter slots of a Channel subclass named "Modulation Delay" and tags it
 * with EffectIds.fx_26. The slots mix numeric ranges, choice lists and the shared percent, bipolar
 * and cut-filter parameter kinds, and each slot reads its name from the static label array at the
 * same index.
 */
package com.valtanix.xair.core.data.effect;

import com.valtanix.xair.core.EffectIds;
import com.valtanix.xair.core.data.channel.base2.Channel;
import com.valtanix.xair.core.data.param.kind.BipolarParam;
import com.valtanix.xair.core.data.param.kind.ParamSpec;
import com.valtanix.xair.core.data.param.kind.PercentParam;
import com.valtanix.xair.core.data.scale.parameter.HiCutParameter;
import com.valtanix.xair.core.data.scale.parameter.LoCutParameter;

public final class ModulationDelayEffect extends Channel 
{
    public ModulationDelayEffect()
    {
        super("Modulation Delay");
        bankIndex = EffectIds.fx_26;

        sourceChannels = new ParamSpec[13];

        sourceChannels[0] = new ParamSpec(label[0], 1.0f, 3000.0f, 1.0f, false,
                true," ms", 0);
        // Choice slots take a String array instead of numeric arguments. Slots 1, 7 and 8 are all
        // labelled "Mode" and differ only in their option lists, so code must tell them apart by
        // index rather than by label.
        sourceChannels[1] = new ParamSpec(label[1], new String[]
        {"Dly", "1/2", "2/3", "3/2"});
        sourceChannels[2] = new PercentParam(label[2], 2f);
        // LoCutParameter and HiCutParameter supply their own default labels, which equal label[3]
        // and label[4], so those two array entries are not read.
        sourceChannels[3] = new LoCutParameter();
        sourceChannels[4] = new HiCutParameter();
        sourceChannels[5] = new PercentParam(label[5], 5.0f);
        sourceChannels[6] = new ParamSpec(label[6], 0.05f, 10f, 50, true,
                false," Hz", 2);
        sourceChannels[7] = new ParamSpec(label[7], new String[]
        {"Parallel", "Serial"});
        sourceChannels[8] = new ParamSpec(label[8], new String[]
        {"Ambience", "Club", "Hall"});
        sourceChannels[9] = new ParamSpec(label[9], 1f, 10f,
                0.5f, false, false, "", 1);
        sourceChannels[10] = new ParamSpec(label[10], 1f, 20.f,
                50f, true, false, " kHz", 2);
        sourceChannels[11] = new BipolarParam(label[11], 5.0f);
        sourceChannels[12] = new PercentParam(label[12], 2.f);
    }

    private static final String [] label = "Time;Mode;Feed;Lo Cut;Hi Cut;Depth;Rate;Mode;Mode;Decay;Hi Damp;Balance;Mix".split(";");
}
