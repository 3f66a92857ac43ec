/*
 * Describes the Delay + Chamber effect as twelve parameter specs. Positions 0 to 4 form a delay
 * section, and 5 is a Balance from -100 to 100 with Delay|Rev in the suffix slot. Positions 6 to
 * 10 form a reverb section, followed by the low cut and Mix.
 */
package com.valtanix.xair.core.data.effect;

import com.valtanix.xair.core.EffectIds;
import com.valtanix.xair.core.data.channel.base2.Channel;
import com.valtanix.xair.core.data.scale.parameter.ChoiceOptions;
import com.valtanix.xair.core.data.scale.parameter.LoCutParameter;
import com.valtanix.xair.core.data.param.kind.ParamSpec;
import com.valtanix.xair.core.data.param.kind.PercentParam;

public final class DelayChamberPreset extends Channel {

    public DelayChamberPreset() {
        super("Delay + Chamber");
        bankIndex = EffectIds.fx_21;
        sourceChannels = new ParamSpec[12];
        sourceChannels[0] = new ParamSpec("Time", 1.0f, 3000.0f, 50.0f, false, true, " ms", 0);
        // Pattern is a choice spec whose options come from the shared TIME_DIVISION_LABELS array.
        sourceChannels[1] = new ParamSpec("Pattern", ChoiceOptions.TIME_DIVISION_LABELS);
        sourceChannels[2] = new ParamSpec("Feed HC", 1.0f, 20.0f, 50.0f, true, false, " kHz", 2);
        sourceChannels[3] = new PercentParam("Feedback");
        sourceChannels[4] = new PercentParam("XFeed");
        sourceChannels[5] = new ParamSpec("Balance", -100.0f, 100.0f, 5.0f, false, false, "Delay|Rev", 0);
        // Pre Delay here is a plain spec from 0 to 200 ms, not the PreDelayParameter type the
        // reverb presets use.
        sourceChannels[6] = new ParamSpec("Pre Delay", 0.0f, 200.0f, 2.0f, false, false, " ms", 0);
        sourceChannels[7] = new ParamSpec("Decay", 0.1f, 5.0f, 50.0f, true, false, " s", 2);
        sourceChannels[8] = new ParamSpec("Size", 2.0f, 100.0f, 2.0f, false, false, "", 2);
        sourceChannels[9] = new ParamSpec("Damping", 1.0f, 20.0f, 50.0f, true, false, " kHz", 2);
        sourceChannels[10] = new LoCutParameter();
        sourceChannels[11] = new PercentParam("Mix");
    }
}
