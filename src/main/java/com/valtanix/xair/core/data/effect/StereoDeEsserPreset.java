/*
 * Defines the Stereo DeEsser effect as a Channel whose constructor names it, sets bankIndex from
 * EffectIds and fills six sourceChannels slots. Four band reduction entries share one literal
 * argument set, and two choice parameters follow them.
 */
package com.valtanix.xair.core.data.effect;

import com.valtanix.xair.core.EffectIds;
import com.valtanix.xair.core.data.channel.base2.Channel;
import com.valtanix.xair.core.data.scale.parameter.ChoiceOptions;
import com.valtanix.xair.core.data.param.kind.ParamSpec;

public final class StereoDeEsserPreset extends Channel {
    public StereoDeEsserPreset() {
        super("Stereo DeEsser");
        this.bankIndex = EffectIds.fx_32;
        this.sourceChannels = new ParamSpec[6];
        // Slots 0 to 3 run A-lo, A-hi, B-lo, B-hi, and each passes 0 and 50 with a blank suffix
        // and 1 as the last argument.
        this.sourceChannels[0] = new ParamSpec("A: Lo-Band Reduction", 0.0f, 50.0f, 0.5f, false, false, "", 1);
        this.sourceChannels[1] = new ParamSpec("A: Hi-Band Reduction", 0.0f, 50.0f, 0.5f, false, false, "", 1);
        this.sourceChannels[2] = new ParamSpec("B: Lo-Band Reduction", 0.0f, 50.0f, 0.5f, false, false, "", 1);
        this.sourceChannels[3] = new ParamSpec("B: Hi-Band Reduction", 0.0f, 50.0f, 0.5f, false, false, "", 1);
        this.sourceChannels[4] = new ParamSpec("A: Male", ChoiceOptions.ON_OFF_LABELS);
        this.sourceChannels[5] = new ParamSpec("Mode", new String[]{"Stereo", "M/S"});
    }
}
