/*
 * Defines the Edison EX1 effect as a Channel under EffectIds.fx_53, with eight ParamSpec entries:
 * three on/off switches followed by five numeric controls.
 */
package com.valtanix.xair.core.data.effect;

import com.valtanix.xair.core.EffectIds;
import com.valtanix.xair.core.data.channel.base2.Channel;
import com.valtanix.xair.core.data.param.kind.ParamSpec;
import com.valtanix.xair.core.data.scale.parameter.ChoiceOptions;

public final class EdisonEx1 extends Channel {
    public EdisonEx1() {
        super("Edison EX1");
        this.bankIndex = EffectIds.fx_53;

        // The spread, balance and distance entries pass -50.0f, 50.0f, 2.0f and 0 as the last
        // argument. Output Gain instead passes 0.5f and 1 with a " dB" suffix.
        sourceChannels = new ParamSpec[]{
                new ParamSpec("On", ChoiceOptions.ON_OFF_LABELS),
                new ParamSpec("M/S Input", ChoiceOptions.ON_OFF_LABELS),
                new ParamSpec("M/S Output", ChoiceOptions.ON_OFF_LABELS),
                new ParamSpec("St Spread", -50.0f, 50.0f, 2.0f, false, false, "", 0),
                new ParamSpec("LMF Spread", -50.0f, 50.0f, 2.0f, false, false, "", 0),
                new ParamSpec("Balance", -50.0f, 50.0f, 2.0f, false, false, "", 0),
                new ParamSpec("Center Dist", -50.0f, 50.0f, 2.0f, false, false, "", 0),
                new ParamSpec("Output Gain", -12.0f, 12.0f, 0.5f, false, false, " dB", 1)
        };
    }
}
