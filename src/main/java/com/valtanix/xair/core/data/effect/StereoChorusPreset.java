/*
 * Defines the Stereo Chorus effect as a Channel: the constructor names it, sets bankIndex from
 * EffectIds and fills eleven sourceChannels slots. The slots hold a speed entry, paired left/right
 * width and delay entries, mix, the two cut filters, and the Phase, Wave and Spread entries.
 */
package com.valtanix.xair.core.data.effect;

import com.valtanix.xair.core.EffectIds;
import com.valtanix.xair.core.data.channel.base2.Channel;
import com.valtanix.xair.core.data.scale.parameter.HiCutParameter;
import com.valtanix.xair.core.data.scale.parameter.LoCutParameter;
import com.valtanix.xair.core.data.param.kind.ParamSpec;
import com.valtanix.xair.core.data.param.kind.PercentParam;

public final class StereoChorusPreset extends Channel {
    public StereoChorusPreset() {
        super("Stereo Chorus");
        this.bankIndex = EffectIds.fx_13;
        this.sourceChannels = new ParamSpec[11];
        this.sourceChannels[0] = new ParamSpec("Speed", 0.05f, 5.0f, 50.0f, true, true, " Hz", 2);
        this.sourceChannels[1] = new PercentParam("Width L", 5.0f);
        this.sourceChannels[2] = new PercentParam("Width R", 5.0f);
        // Both delay entries pass 0.5 and 50 with 1 as the last argument, whereas the Stereo
        // Flanger preset's delay pair passes 0.5 and 20 with 2.
        this.sourceChannels[3] = new ParamSpec("Delay L", 0.5f, 50.0f, 50.0f, true, false, " ms", 1);
        this.sourceChannels[4] = new ParamSpec("Delay R", 0.5f, 50.0f, 50.0f, true, false, " ms", 1);
        this.sourceChannels[5] = new PercentParam("Mix");
        this.sourceChannels[6] = new LoCutParameter();
        this.sourceChannels[7] = new HiCutParameter();
        this.sourceChannels[8] = new ParamSpec("Phase", 0.0f, 180.0f, 5.0f, false, false, "", 0);
        this.sourceChannels[9] = new PercentParam("Wave", 5.0f);
        this.sourceChannels[10] = new PercentParam("Spread", 5.0f);
    }
}
