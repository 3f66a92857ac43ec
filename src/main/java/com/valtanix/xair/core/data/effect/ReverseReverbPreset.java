/*
 * Defines the Reverse Reverb effect as a Channel: the constructor passes the display name to the
 * superclass, sets bankIndex from EffectIds and fills sourceChannels with nine ParamSpec entries,
 * where each entry's array index fixes its position in the list.
 */
package com.valtanix.xair.core.data.effect;

import com.valtanix.xair.core.EffectIds;
import com.valtanix.xair.core.data.channel.base2.Channel;
import com.valtanix.xair.core.data.scale.parameter.LevelParameter;
import com.valtanix.xair.core.data.scale.parameter.LoCutParameter;
import com.valtanix.xair.core.data.scale.parameter.PreDelayParameter;
import com.valtanix.xair.core.data.param.kind.ParamSpec;

public final class ReverseReverbPreset extends Channel {
    public ReverseReverbPreset() {
        super("Reverse Reverb");
        this.bankIndex = EffectIds.fx_9;
        // The array size must equal the highest slot assigned plus one: adding a parameter without
        // enlarging it throws ArrayIndexOutOfBoundsException, and a slot left unassigned stays
        // null.
        this.sourceChannels = new ParamSpec[9];
        this.sourceChannels[0] = new PreDelayParameter("Pre Delay");
        this.sourceChannels[1] = new ParamSpec("Decay", 140.0f, 1000.0f, 17.0f, false, false, " ms", 0);
        this.sourceChannels[2] = new ParamSpec("Rise", 0.0f, 50.0f, 1.0f, false, false, "", 0);
        this.sourceChannels[3] = new ParamSpec("Diffuse", 1.0f, 30.0f, 1.0f, false, false, "", 0);
        this.sourceChannels[4] = new ParamSpec("Spread", 0.0f, 100.0f, 2.0f, false, false, "", 0);
        this.sourceChannels[5] = new LevelParameter();
        this.sourceChannels[6] = new LoCutParameter();
        this.sourceChannels[7] = new ParamSpec("HiSvFr", 200.0f, 20000.0f, 50.0f, true, false, " Hz", 0);
        this.sourceChannels[8] = new ParamSpec("HiSvGn", -30.0f, 0.0f, 0.5f, false, false, " dB", 1);
    }
}
