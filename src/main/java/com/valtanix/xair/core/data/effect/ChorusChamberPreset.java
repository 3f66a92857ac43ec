/*
 * Describes the Chorus + Chamber effect as twelve parameter specs. Positions 0 to 4 hold speed,
 * depth, delay, phase and wave, 5 is Balance, 6 to 10 hold the reverb settings, and 11 is Mix.
 */
package com.valtanix.xair.core.data.effect;

import com.valtanix.xair.core.EffectIds;
import com.valtanix.xair.core.data.channel.base2.Channel;
import com.valtanix.xair.core.data.scale.parameter.LoCutParameter;
import com.valtanix.xair.core.data.scale.parameter.PreDelayParameter;
import com.valtanix.xair.core.data.param.kind.ParamSpec;
import com.valtanix.xair.core.data.param.kind.PercentParam;

public final class ChorusChamberPreset extends Channel {

    public ChorusChamberPreset() {
        super("Chorus + Chamber");
        bankIndex = EffectIds.fx_22;
        sourceChannels = new ParamSpec[12];
        sourceChannels[0] = new ParamSpec("Speed", 0.05f, 4.0f, 50.0f, true, false, " Hz", 2);
        sourceChannels[1] = new PercentParam("Depth", 5.0f);
        sourceChannels[2] = new ParamSpec("Delay", 0.5f, 50.0f, 50.0f, true, false, " ms", 1);
        sourceChannels[3] = new ParamSpec("Phase", 0.0f, 180.0f, 5.0f, false, false, "", 0);
        sourceChannels[4] = new PercentParam("Wave", 5.0f);
        // Balance runs from -100 to 100. It carries the string Chor|Rev in the suffix position,
        // where other specs carry a unit such as ms.
        sourceChannels[5] = new ParamSpec("Balance", -100.0f, 100.0f, 5.0f, false, false, "Chor|Rev", 0);
        sourceChannels[6] = new PreDelayParameter("Pre Delay");
        sourceChannels[7] = new ParamSpec("Decay", 0.1f, 5.0f, 50.0f, true, false, " s", 2);
        sourceChannels[8] = new ParamSpec("Size", 2.0f, 100.0f, 2.0f, false, false, "", 2);
        sourceChannels[9] = new ParamSpec("Damping", 1.0f, 20.0f, 50.0f, true, false, " kHz", 2);
        sourceChannels[10] = new LoCutParameter();
        sourceChannels[11] = new PercentParam("Mix");
    }
}
