/*
 * Describes the Wave Designer effect as two identical groups of three specs: A at positions 0 to 2
 * and B at 3 to 5. Each group holds attack and sustain from -100 to 100 % and gain from -24 to 24
 * dB.
 */
package com.valtanix.xair.core.data.effect;

import com.valtanix.xair.core.EffectIds;
import com.valtanix.xair.core.data.channel.base2.Channel;
import com.valtanix.xair.core.data.param.kind.ParamSpec;

public final class WaveDesignerPreset extends Channel {

    public WaveDesignerPreset() {
        super("Wave Designer");
        bankIndex = EffectIds.fx_37;
        sourceChannels = new ParamSpec[6];
        sourceChannels[0] = new ParamSpec("Attack A", -100.0f, 100.0f, 2.0f, false, false, " %", 0);
        sourceChannels[1] = new ParamSpec("Sustain A", -100.0f, 100.0f, 2.0f, false, false, " %", 0);
        sourceChannels[2] = new ParamSpec("Gain A", -24.0f, 24.0f, 0.5f, false, false, " dB", 1);
        sourceChannels[3] = new ParamSpec("Attack B", -100.0f, 100.0f, 2.0f, false, false, " %", 0);
        sourceChannels[4] = new ParamSpec("Sustain B", -100.0f, 100.0f, 2.0f, false, false, " %", 0);
        sourceChannels[5] = new ParamSpec("Gain B", -24.0f, 24.0f, 0.5f, false, false, " dB", 1);
    }
}
