/*
 * Defines the Stereo Delay effect as a Channel: the constructor names it, sets bankIndex from
 * EffectIds and fills twelve sourceChannels slots. The slots run Mix and Time first, then the mode
 * and ratio choices, an L/R offset, the main cut filters and a feedback section.
 */
package com.valtanix.xair.core.data.effect;

import com.valtanix.xair.core.EffectIds;
import com.valtanix.xair.core.data.channel.base2.Channel;
import com.valtanix.xair.core.data.scale.parameter.ChoiceOptions;
import com.valtanix.xair.core.data.scale.parameter.HiCutParameter;
import com.valtanix.xair.core.data.scale.parameter.LoCutParameter;
import com.valtanix.xair.core.data.param.kind.BipolarParam;
import com.valtanix.xair.core.data.param.kind.ParamSpec;
import com.valtanix.xair.core.data.param.kind.PercentParam;

public final class StereoDelayPreset extends Channel {
    public StereoDelayPreset() {
        super("Stereo Delay");
        this.bankIndex = EffectIds.fx_10;
        this.sourceChannels = new ParamSpec[12];
        this.sourceChannels[0] = new PercentParam("Mix");
        this.sourceChannels[1] = new ParamSpec("Time", 1.0f, 3000.0f, 1.0f, false, true, " ms", 0);
        this.sourceChannels[2] = new ParamSpec("Mode", new String[]{"Stereo", "Cross", "Mono"});
        this.sourceChannels[3] = new ParamSpec("Factor L", ChoiceOptions.DELAY_RATIO_LABELS);
        this.sourceChannels[4] = new ParamSpec("Factor R", ChoiceOptions.DELAY_RATIO_LABELS);
        this.sourceChannels[5] = new BipolarParam("Offset L/R");
        this.sourceChannels[6] = new LoCutParameter();
        this.sourceChannels[7] = new HiCutParameter();
        // The cut-filter classes appear twice: the no-argument constructors fill slots 6 and 7,
        // while the labelled constructors fill slots 8 and 11 for the feedback section, bracketing
        // the two feed amounts in slots 9 and 10.
        this.sourceChannels[8] = new LoCutParameter("Feed LoCut");
        this.sourceChannels[9] = new PercentParam("Feed L");
        this.sourceChannels[10] = new PercentParam("Feed R");
        this.sourceChannels[11] = new HiCutParameter("Feed HiCut");
    }
}
