/*
 * Builds the Gated Reverb effect as a Channel under EffectIds.fx_8, from ten entries in a fixed
 * order. Plain ParamSpec controls are combined with the PreDelayParameter, LevelParameter and
 * LoCutParameter helper types, which sit at positions 0, 5 and 6.
 */
package com.valtanix.xair.core.data.effect;

import com.valtanix.xair.core.EffectIds;
import com.valtanix.xair.core.data.channel.base2.Channel;
import com.valtanix.xair.core.data.param.kind.ParamSpec;
import com.valtanix.xair.core.data.scale.parameter.LevelParameter;
import com.valtanix.xair.core.data.scale.parameter.LoCutParameter;
import com.valtanix.xair.core.data.scale.parameter.PreDelayParameter;

public final class GatedReverb extends Channel {
    public GatedReverb() {
        super("Gated Reverb");
        bankIndex = EffectIds.fx_8;

        // HiSvFr is the only entry here that passes true as its fifth argument, with 200.0f to
        // 20000.0f and " Hz". Every other numeric entry passes false.
        sourceChannels = new ParamSpec[]{
                new PreDelayParameter("Pre Delay"),
                new ParamSpec("Decay", 140.0f, 1000.0f, 17.0f, false, false, " ms", 0),
                new ParamSpec("Attack", 0.0f, 30.0f, 1.0f, false, false, "", 0),
                new ParamSpec("Density", 1.0f, 50.0f, 1.0f, false, false, "", 0),
                new ParamSpec("Spread", 0.0f, 100.0f, 2.0f, false, false, "", 0),
                new LevelParameter(),
                new LoCutParameter(),
                new ParamSpec("HiSvFr", 200.0f, 20000.0f, 50.0f, true, false, " Hz", 0),
                new ParamSpec("HiSvGn", -30.0f, 0.0f, 0.5f, false, false, " dB", 1),
                new ParamSpec("Diffuse", 1.0f, 30.0f, 1.0f, false, false, "", 0)
        };
    }
}
