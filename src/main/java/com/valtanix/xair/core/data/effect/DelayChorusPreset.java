/*
 * Describes the Delay + Chorus effect as twelve parameter specs, using shorter names than
 * DelayChamberPreset. Delay settings sit at positions 0 to 4, Bal at 5, chorus settings at 6 to 10
 * and Mix at 11.
 */
package com.valtanix.xair.core.data.effect;

import com.valtanix.xair.core.EffectIds;
import com.valtanix.xair.core.data.channel.base2.Channel;
import com.valtanix.xair.core.data.scale.parameter.ChoiceOptions;
import com.valtanix.xair.core.data.param.kind.ParamSpec;
import com.valtanix.xair.core.data.param.kind.PercentParam;

public final class DelayChorusPreset extends Channel {

    public DelayChorusPreset() {
        super("Delay + Chorus");
        bankIndex = EffectIds.fx_24;
        sourceChannels = new ParamSpec[12];
        sourceChannels[0] = new ParamSpec("Time", 1.0f, 3000.0f, 50.0f, false, true, " ms", 0);
        sourceChannels[1] = new ParamSpec("Pattn", ChoiceOptions.TIME_DIVISION_LABELS);
        sourceChannels[2] = new ParamSpec("FeedHC", 1.0f, 20.0f, 50.0f, true, false, " kHz", 2);
        sourceChannels[3] = new PercentParam("Feed");
        sourceChannels[4] = new PercentParam("XFeed");
        // Bal spans -100 to 100 with an empty suffix, unlike the combined reverb presets, which
        // put two section names in that position.
        sourceChannels[5] = new ParamSpec("Bal", -100.0f, 100.0f, 5.0f, false, false, "", 0);
        sourceChannels[6] = new ParamSpec("Speed", 0.05f, 4.0f, 50.0f, true, false, " Hz", 2);
        sourceChannels[7] = new PercentParam("Depth", 5.0f);
        // This modulation delay allows 0.5 to 50 ms; DelayFlangerPreset narrows the same position
        // to 20 ms.
        sourceChannels[8] = new ParamSpec("Delay", 0.5f, 50.0f, 50.0f, true, false, " ms", 1);
        sourceChannels[9] = new ParamSpec("Phase", 0.0f, 180.0f, 5.0f, false, false, "", 0);
        sourceChannels[10] = new PercentParam("Wave", 5.0f);
        sourceChannels[11] = new PercentParam("Mix");
    }
}
