/*
 * Describes the Rhythm Delay effect as a Channel with fifteen parameter slots. The constructor
 * names it, takes its bankIndex from EffectIds and fills sourceChannels in slot order, mixing
 * literal ParamSpec entries, the shared cut-filter parameter classes, PercentParam gains and
 * choice lists from ChoiceOptions.
 */
package com.valtanix.xair.core.data.effect;

import com.valtanix.xair.core.EffectIds;
import com.valtanix.xair.core.data.channel.base2.Channel;
import com.valtanix.xair.core.data.scale.parameter.ChoiceOptions;
import com.valtanix.xair.core.data.scale.parameter.HiCutParameter;
import com.valtanix.xair.core.data.scale.parameter.LoCutParameter;
import com.valtanix.xair.core.data.param.kind.ParamSpec;
import com.valtanix.xair.core.data.param.kind.PercentParam;

public final class RhythmDelayPreset extends Channel {
    public RhythmDelayPreset() {
        super("Rhythm Delay");
        this.bankIndex = EffectIds.fx_12;
        this.sourceChannels = new ParamSpec[15];
        this.sourceChannels[0] = new ParamSpec("Time Base", 1.0f, 3000.0f, 1.0f, false, true, " ms", 0);
        this.sourceChannels[1] = new PercentParam("Gain Base", 2.0f);
        this.sourceChannels[2] = new PercentParam("Feed", 2.0f);
        this.sourceChannels[3] = new LoCutParameter();
        this.sourceChannels[4] = new HiCutParameter();
        this.sourceChannels[5] = new ParamSpec("Spread", 0.0f, 6.0f, 1.0f, false, false, "", 0);
        // Slots 6 to 11 alternate a Factor choice drawn from ChoiceOptions.DELAY_RATIO_LABELS with
        // its matching PercentParam gain, so taps A, B and C each take two neighbouring slots;
        // inserting a slot here shifts every later index.
        this.sourceChannels[6] = new ParamSpec("Factor A", ChoiceOptions.DELAY_RATIO_LABELS);
        this.sourceChannels[7] = new PercentParam("Gain A", 2.0f);
        this.sourceChannels[8] = new ParamSpec("Factor B", ChoiceOptions.DELAY_RATIO_LABELS);
        this.sourceChannels[9] = new PercentParam("Gain B", 2.0f);
        this.sourceChannels[10] = new ParamSpec("Factor C", ChoiceOptions.DELAY_RATIO_LABELS);
        this.sourceChannels[11] = new PercentParam("Gain C", 2.0f);
        // Slots 12 to 14 are on/off choices that all share ChoiceOptions.ON_OFF_LABELS.
        this.sourceChannels[12] = new ParamSpec("X-Feed", ChoiceOptions.ON_OFF_LABELS);
        this.sourceChannels[13] = new ParamSpec("Mono", ChoiceOptions.ON_OFF_LABELS);
        this.sourceChannels[14] = new ParamSpec("Dry", ChoiceOptions.ON_OFF_LABELS);
    }
}
