/*
 * Describes the Ambience effect as a fixed list of ten parameter specs. The constructor gives the
 * effect its name, tags it with its EffectIds constant and fills every array slot in a set order,
 * so each spec's position is its parameter index.
 */
package com.valtanix.xair.core.data.effect;

import com.valtanix.xair.core.EffectIds;
import com.valtanix.xair.core.data.channel.base2.Channel;
import com.valtanix.xair.core.data.scale.parameter.HiCutParameter;
import com.valtanix.xair.core.data.scale.parameter.LevelParameter;
import com.valtanix.xair.core.data.scale.parameter.LoCutParameter;
import com.valtanix.xair.core.data.scale.parameter.PreDelayParameter;
import com.valtanix.xair.core.data.param.kind.ParamSpec;
import com.valtanix.xair.core.data.param.kind.PercentParam;

public final class AmbiencePreset extends Channel {

    public AmbiencePreset() {
        super("Ambience");
        bankIndex = EffectIds.fx_1;
        sourceChannels = new ParamSpec[10];
        sourceChannels[0] = new PreDelayParameter("Pre Delay");
        // Plain specs take a name, a lower and an upper value, a third number, two flags, a suffix
        // string such as a unit, and a final integer. Here Decay spans 0.2 to 7.3 seconds.
        sourceChannels[1] = new ParamSpec("Decay", 0.2f, 7.3f, 50.0f, true, true, " s", 2);
        sourceChannels[2] = new ParamSpec("Size", 2.0f, 100.0f, 2.0f, false, false, "", 0);
        sourceChannels[3] = new ParamSpec("Damping", 1.0f, 20.0f, 24.0f, true, false, " kHz", 2);
        sourceChannels[4] = new ParamSpec("Difuse", 1.0f, 30.0f, 1.0f, false, false, "", 0);
        sourceChannels[5] = new LevelParameter();
        sourceChannels[6] = new LoCutParameter();
        sourceChannels[7] = new HiCutParameter();
        sourceChannels[8] = new PercentParam("Modulate");
        sourceChannels[9] = new PercentParam("Tail Gain");
    }
}
