/*
 * Describes a two-side compressor as a stereo Channel. The constructor names it, sets its bank
 * index from EffectIds and fills a fourteen-entry table split into two seven-entry blocks.
 * isStereo returns true.
 */
package com.valtanix.xair.core.data.effect;

import com.valtanix.xair.core.EffectIds;
import com.valtanix.xair.core.data.channel.base2.Channel;
import com.valtanix.xair.core.data.param.kind.ParamSpec;
import com.valtanix.xair.core.data.param.kind.PercentParam;
import com.valtanix.xair.core.data.scale.parameter.ChoiceOptions;

public final class DualFairCompressor extends Channel {

    public DualFairCompressor() {
        super("Dual Fair Compressor");

        bankIndex = EffectIds.fx_43;

        // Both blocks begin with a switch labelled just "On", with no A: or B: prefix, so the two
        // are told apart only by position (index 0 and index 7). Each block then runs Input Gain
        // -20 to 0, Threshold 0 to 10, Time 1 to 6, Bias as a PercentParam given an extra 2.0f,
        // Output Gain -18 to 6 with " dB", and Balance -100 to 100 with " %".
        sourceChannels = new ParamSpec[]{
                new ParamSpec("On", ChoiceOptions.ON_OFF_LABELS),
                new ParamSpec("A: Input Gain", -20.0f, 0.0f, 0.5f, false, false, "", 1),
                new ParamSpec("A: Threshold", 0.0f, 10.0f, 0.5f, false, false, "", 1),
                new ParamSpec("A: Time", 1.0f, 6.0f, 1.0f, false, false, "", 0),
                new PercentParam("A: Bias", 2.0f),
                new ParamSpec("A: Output Gain", -18.0f, 6.0f, 0.5f, false, false, " dB", 1),
                new ParamSpec("A: Balance", -100.0f, 100.0f, 5.0f, false, false, " %", 0),

                new ParamSpec("On", ChoiceOptions.ON_OFF_LABELS),
                new ParamSpec("B: Input Gain", -20.0f, 0.0f, 0.5f, false, false, "", 1),
                new ParamSpec("B: Threshold", 0.0f, 10.0f, 0.5f, false, false, "", 1),
                new ParamSpec("B: Time", 1.0f, 6.0f, 1.0f, false, false, "", 0),
                new PercentParam("B: Bias", 2.0f),
                new ParamSpec("B: Output Gain", -18.0f, 6.0f, 0.5f, false, false, " dB", 1),
                new ParamSpec("B: Balance", -100.0f, 100.0f, 5.0f, false, false, " %", 0)
        };
    }

    /**
     * Fixed at true regardless of any parameter value in the table.
     */
    @Override
    public boolean isStereo() {
        return true;
    }
}
