/*
 * Defines the Stereo Enhancer effect as a Channel whose constructor names it, sets bankIndex from
 * EffectIds and fills nine sourceChannels slots. The slots hold an output gain, a spread control,
 * three gain-and-band pairs and a solo switch.
 */
package com.valtanix.xair.core.data.effect;

import com.valtanix.xair.core.EffectIds;
import com.valtanix.xair.core.data.channel.base2.Channel;
import com.valtanix.xair.core.data.scale.parameter.ChoiceOptions;
import com.valtanix.xair.core.data.param.kind.ParamSpec;
import com.valtanix.xair.core.data.param.kind.PercentParam;

public final class StereoEnhancerPreset extends Channel {
    public StereoEnhancerPreset() {
        super("Stereo Enhancer");
        this.bankIndex = EffectIds.fx_49;
        this.sourceChannels = new ParamSpec[9];
        this.sourceChannels[0] = new ParamSpec("Out Gain", -12.0f, 12.0f, 0.5f, false, false, " dB", 1);
        this.sourceChannels[1] = new PercentParam("Spread");
        // Slots 2 to 7 alternate a PercentParam gain with a band setting, and all three band
        // settings share the literal arguments 1, 50 and 1 with no suffix.
        this.sourceChannels[2] = new PercentParam("Bass Gain");
        this.sourceChannels[3] = new ParamSpec("Bass Freq", 1.0f, 50.0f, 1.0f, false, false, "", 0);
        this.sourceChannels[4] = new PercentParam("Mid Gain");
        this.sourceChannels[5] = new ParamSpec("Mid Q", 1.0f, 50.0f, 1.0f, false, false, "", 0);
        this.sourceChannels[6] = new PercentParam("Hi Gain");
        this.sourceChannels[7] = new ParamSpec("Hi Freq", 1.0f, 50.0f, 1.0f, false, false, "", 0);
        this.sourceChannels[8] = new ParamSpec("Solo", ChoiceOptions.ON_OFF_LABELS);
    }
}
