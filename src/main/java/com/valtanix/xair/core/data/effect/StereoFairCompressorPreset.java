/*
 * Defines the Stereo Fair Compressor effect as a Channel whose constructor names it, sets
 * bankIndex from EffectIds and fills seven sourceChannels slots. An on/off switch comes first,
 * followed by the gain, threshold, time, bias, output gain and balance entries.
 */
package com.valtanix.xair.core.data.effect;

import com.valtanix.xair.core.EffectIds;
import com.valtanix.xair.core.data.channel.base2.Channel;
import com.valtanix.xair.core.data.scale.parameter.ChoiceOptions;
import com.valtanix.xair.core.data.param.kind.ParamSpec;
import com.valtanix.xair.core.data.param.kind.PercentParam;

public final class StereoFairCompressorPreset extends Channel {
    public StereoFairCompressorPreset() {
        super("Stereo Fair Compressor");
        this.bankIndex = EffectIds.fx_41;
        this.sourceChannels = new ParamSpec[7];
        this.sourceChannels[0] = new ParamSpec("On", ChoiceOptions.ON_OFF_LABELS);
        // Input Gain passes an empty suffix, while Output Gain in slot 5 passes " dB".
        this.sourceChannels[1] = new ParamSpec("Input Gain", -20.0f, 0.0f, 0.5f, false, false, "", 1);
        this.sourceChannels[2] = new ParamSpec("Threshold", 0.0f, 10.0f, 0.5f, false, false, "", 1);
        this.sourceChannels[3] = new ParamSpec("Time", 1.0f, 6.0f, 1.0f, false, false, "", 0);
        this.sourceChannels[4] = new PercentParam("Bias", 2.0f);
        this.sourceChannels[5] = new ParamSpec("Output Gain", -18.0f, 6.0f, 0.5f, false, false, " dB", 1);
        // Balance passes the same literal arguments as the Rotary Speaker preset's Balance entry.
        this.sourceChannels[6] = new ParamSpec("Balance", -100.0f, 100.0f, 5.0f, false, false, " %", 0);
    }
}
