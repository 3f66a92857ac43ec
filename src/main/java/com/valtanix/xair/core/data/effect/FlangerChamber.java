/*
 * Builds the Flanger + Chamber effect as a Channel under EffectIds.fx_23, with twelve entries in a
 * fixed order. It mixes plain ParamSpec values with the PercentParam, PreDelayParameter and
 * LoCutParameter helper types.
 */
package com.valtanix.xair.core.data.effect;

import com.valtanix.xair.core.EffectIds;
import com.valtanix.xair.core.data.channel.base2.Channel;
import com.valtanix.xair.core.data.param.kind.ParamSpec;
import com.valtanix.xair.core.data.param.kind.PercentParam;
import com.valtanix.xair.core.data.scale.parameter.LoCutParameter;
import com.valtanix.xair.core.data.scale.parameter.PreDelayParameter;

public final class FlangerChamber extends Channel {
    public FlangerChamber() {
        super("Flanger + Chamber");
        bankIndex = EffectIds.fx_23;

        // Speed, Delay, Decay and Damping pass true as the fifth argument and 50.0f in the slot
        // where the other numeric entries pass a small value such as 5.0f. Balance puts the
        // pipe-joined pair "Flng|Rev" in the suffix slot instead of a unit.
        sourceChannels = new ParamSpec[]{
                new ParamSpec("Speed", 0.05f, 4.0f, 50.0f, true, false, " Hz", 2),
                new PercentParam("Depth", 5.0f),
                new ParamSpec("Delay", 0.5f, 20.0f, 50.0f, true, false, " ms", 1),
                new ParamSpec("Phase", 0.0f, 180.0f, 5.0f, false, false, "", 0),
                new ParamSpec("Feed", -90.0f, 90.0f, 5.0f, false, false, " %", 0),
                new ParamSpec("Balance", -100.0f, 100.0f, 5.0f, false, false, "Flng|Rev", 0),
                new PreDelayParameter("Pre Delay"),
                new ParamSpec("Decay", 0.1f, 5.0f, 50.0f, true, false, " s", 2),
                new ParamSpec("Size", 2.0f, 100.0f, 2.0f, false, false, "", 2),
                new ParamSpec("Damping", 1.0f, 20.0f, 50.0f, true, false, " kHz", 2),
                new LoCutParameter(),
                new PercentParam("Mix")};
    }
}
