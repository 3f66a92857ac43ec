/*
 * Describes the Vintage Room effect as twelve parameter specs. PreDelayParameter is used three
 * times: for Rev Delay at position 0 and for ER Delay L and R at positions 10 and 11.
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

public final class VintageRoomPreset extends Channel {

    public VintageRoomPreset() {
        super("Vintage Room");
        bankIndex = EffectIds.fx_7;
        sourceChannels = new ParamSpec[12];
        // PreDelayParameter takes its display name, which lets one type serve the reverb delay and
        // both ER delays.
        sourceChannels[0] = new PreDelayParameter("Rev Delay");
        sourceChannels[1] = new ParamSpec("Decay", 0.1f, 20.0f, 50.0f, true, false, " s", 2);
        sourceChannels[2] = new ParamSpec("Room Size", 2.0f, 100.0f, 2.0f, false, false, "", 0);
        sourceChannels[3] = new ParamSpec("Density", 1.0f, 30.0f, 1.0f, false, false, "", 0);
        sourceChannels[4] = new PercentParam("ER Level");
        sourceChannels[5] = new LevelParameter();
        // Low and High share a range of 0.1 to 10 and carry an empty suffix, so neither has a unit
        // attached.
        sourceChannels[6] = new ParamSpec("Low", 0.1f, 10.0f, 50.0f, true, false, "", 2);
        sourceChannels[7] = new ParamSpec("High", 0.1f, 10.0f, 50.0f, true, false, "", 2);
        sourceChannels[8] = new LoCutParameter();
        sourceChannels[9] = new HiCutParameter();
        sourceChannels[10] = new PreDelayParameter("ER Delay L");
        sourceChannels[11] = new PreDelayParameter("ER Delay R");
    }
}
