/*
 * Describes the Chamber Reverb effect as sixteen parameter specs held in sourceChannels, all built
 * in the constructor along with its display name and EffectIds tag. Shared parameter types cover
 * pre-delay, level and the two cut filters; the rest are plain or percent specs. Each entry's
 * array index is its parameter position, so reordering moves names between positions.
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

public final class ChamberReverbPreset extends Channel {

    public ChamberReverbPreset() {
        super("Chamber Reverb");
        bankIndex = EffectIds.fx_4;
        // The array length must be the highest index written plus one. Every position from 0 to 15
        // is filled, so no entry is left null.
        sourceChannels = new ParamSpec[16];
        sourceChannels[0] = new PreDelayParameter("Pre Delay");
        sourceChannels[1] = new ParamSpec("Decay", 0.3f, 29.0f, 50.0f, true, true, " s", 2);
        sourceChannels[2] = new ParamSpec("Size", 4.0f, 76.0f, 1.0f, false, false, "m", 0);
        sourceChannels[3] = new ParamSpec("Damping", 1.0f, 20.0f, 24.0f, true, false, " kHz", 2);
        sourceChannels[4] = new ParamSpec("Diffuse", 1.0f, 100.0f, 1.0f, false, false, " %", 0);
        sourceChannels[5] = new LevelParameter();
        sourceChannels[6] = new LoCutParameter();
        sourceChannels[7] = new HiCutParameter();
        sourceChannels[8] = new ParamSpec("Bass Multi", 0.25f, 4.0f, 50.0f, true, false, "", 2);
        sourceChannels[9] = new ParamSpec("Spread", 0.0f, 50.0f, 1.0f, false, false, "", 0);
        sourceChannels[10] = new ParamSpec("Shape", 0.0f, 250.0f, 5.0f, false, false, "", 0);
        // PercentParam also takes an optional second number: 5 for Spin here and 2 for the two
        // reflection gains.
        sourceChannels[11] = new PercentParam("Spin", 5.0f);
        sourceChannels[12] = new ParamSpec("Refl L", 0.0f, 1200.0f, 5.0f, false, false, " ms", 0);
        sourceChannels[13] = new ParamSpec("Refl R", 0.0f, 1200.0f, 5.0f, false, false, " ms", 0);
        sourceChannels[14] = new PercentParam("Refl Gain L", 2.0f);
        sourceChannels[15] = new PercentParam("Refl Gain R", 2.0f);
    }
}
