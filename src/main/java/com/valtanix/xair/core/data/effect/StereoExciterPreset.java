/*
 * Defines the Stereo Exciter effect as a Channel whose constructor names it, sets bankIndex from
 * EffectIds and fills seven sourceChannels slots. The slots hold a Tune entry in kHz, four
 * one-argument PercentParam controls, a Timbre entry and a solo switch.
 */
package com.valtanix.xair.core.data.effect;

import com.valtanix.xair.core.EffectIds;
import com.valtanix.xair.core.data.channel.base2.Channel;
import com.valtanix.xair.core.data.scale.parameter.ChoiceOptions;
import com.valtanix.xair.core.data.param.kind.ParamSpec;
import com.valtanix.xair.core.data.param.kind.PercentParam;

public final class StereoExciterPreset extends Channel {
    public StereoExciterPreset() {
        super("Stereo Exciter");
        this.bankIndex = EffectIds.fx_51;
        this.sourceChannels = new ParamSpec[7];
        this.sourceChannels[0] = new ParamSpec("Tune", 1.0f, 10.0f, 50.0f, true, false, " kHz", 2);
        this.sourceChannels[1] = new PercentParam("Peak");
        this.sourceChannels[2] = new PercentParam("Zero Fill");
        // Timbre is the only entry in this preset that passes a negative first number, -50.
        this.sourceChannels[3] = new ParamSpec("Timbre", -50.0f, 50.0f, 2.0f, false, false, "", 0);
        this.sourceChannels[4] = new PercentParam("Harmonics");
        this.sourceChannels[5] = new PercentParam("Mix");
        this.sourceChannels[6] = new ParamSpec("Solo", ChoiceOptions.ON_OFF_LABELS);
    }
}
