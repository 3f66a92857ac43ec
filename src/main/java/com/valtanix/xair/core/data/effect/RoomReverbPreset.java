/*
 * Defines the Room Reverb effect as a Channel: the constructor names it, sets bankIndex from
 * EffectIds and fills sixteen sourceChannels slots in order. The layout mirrors the Rich Plate
 * Reverb preset, except that Size passes 76 as its second number instead of 39 and slot 10 holds
 * Shape instead of Attack.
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

public final class RoomReverbPreset extends Channel {
    public RoomReverbPreset() {
        super("Room Reverb");
        this.bankIndex = EffectIds.fx_3;
        this.sourceChannels = new ParamSpec[16];
        this.sourceChannels[0] = new PreDelayParameter("Pre Delay");
        this.sourceChannels[1] = new ParamSpec("Decay", 0.3f, 29.0f, 50.0f, true, true, " s", 2);
        this.sourceChannels[2] = new ParamSpec("Size", 4.0f, 76.0f, 1.0f, false, false, "", 0);
        this.sourceChannels[3] = new ParamSpec("Damping", 1.0f, 20.0f, 24.0f, true, false, " kHz", 2);
        this.sourceChannels[4] = new PercentParam("Diffuse", 1.0f);
        this.sourceChannels[5] = new LevelParameter();
        this.sourceChannels[6] = new LoCutParameter();
        this.sourceChannels[7] = new HiCutParameter();
        this.sourceChannels[8] = new ParamSpec("Bass Multi", 0.25f, 4.0f, 50.0f, true, false, "", 2);
        this.sourceChannels[9] = new ParamSpec("Spread", 0.0f, 50.0f, 1.0f, false, false, "", 0);
        // Shape passes the literal numbers 0, 250 and 5, where Rich Plate passes 0, 100 and 2 for
        // Attack in the same slot.
        this.sourceChannels[10] = new ParamSpec("Shape", 0.0f, 250.0f, 5.0f, false, false, "", 0);
        this.sourceChannels[11] = new PercentParam("Spin", 5.0f);
        this.sourceChannels[12] = new ParamSpec("Echo L", 0.0f, 1200.0f, 5.0f, false, false, " ms", 0);
        this.sourceChannels[13] = new ParamSpec("Echo R", 0.0f, 1200.0f, 5.0f, false, false, " ms", 0);
        // Slots 12 to 15 form two left/right pairs, Echo L and R and then EchoFeed L and R, and
        // the two entries of each pair share identical literal arguments.
        this.sourceChannels[14] = new ParamSpec("EchoFeed L", -100.0f, 100.0f, 2.0f, false, false, " %", 0);
        this.sourceChannels[15] = new ParamSpec("EchoFeed R", -100.0f, 100.0f, 2.0f, false, false, " %", 0);
    }
}
