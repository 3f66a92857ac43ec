/*
 * Defines the Stereo Flanger effect as a Channel: the constructor names it, sets bankIndex from
 * EffectIds and fills twelve sourceChannels slots. Slots 0 to 8 follow the Stereo Chorus layout,
 * with Depth in place of Width. Slots 9 to 11 add a feedback section with its own labelled cut
 * filters.
 */
package com.valtanix.xair.core.data.effect;

import com.valtanix.xair.core.EffectIds;
import com.valtanix.xair.core.data.channel.base2.Channel;
import com.valtanix.xair.core.data.scale.parameter.HiCutParameter;
import com.valtanix.xair.core.data.scale.parameter.LoCutParameter;
import com.valtanix.xair.core.data.param.kind.ParamSpec;
import com.valtanix.xair.core.data.param.kind.PercentParam;

public final class StereoFlangerPreset extends Channel {
    public StereoFlangerPreset() {
        super("Stereo Flanger");
        this.bankIndex = EffectIds.fx_14;
        this.sourceChannels = new ParamSpec[12];
        this.sourceChannels[0] = new ParamSpec("Speed", 0.05f, 5.0f, 50.0f, true, true, " Hz", 2);
        this.sourceChannels[1] = new PercentParam("Depth L", 5.0f);
        this.sourceChannels[2] = new PercentParam("Depth R", 5.0f);
        this.sourceChannels[3] = new ParamSpec("Delay L", 0.5f, 20.0f, 50.0f, true, false, " ms", 2);
        this.sourceChannels[4] = new ParamSpec("Delay R", 0.5f, 20.0f, 50.0f, true, false, " ms", 2);
        this.sourceChannels[5] = new PercentParam("Mix");
        this.sourceChannels[6] = new LoCutParameter();
        this.sourceChannels[7] = new HiCutParameter();
        this.sourceChannels[8] = new ParamSpec("Phase", 0.0f, 180.0f, 5.0f, false, false, "", 0);
        this.sourceChannels[9] = new LoCutParameter("Feed LoCut");
        this.sourceChannels[10] = new HiCutParameter("Feed HiCut");
        // Feed is a literal ParamSpec rather than a PercentParam, and it passes -90 and 90 with a
        // " %" suffix.
        this.sourceChannels[11] = new ParamSpec("Feed", -90.0f, 90.0f, 5.0f, false, false, " %", 0);
    }
}
