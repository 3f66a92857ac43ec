/*
 * Describes the Delay + Flanger effect as twelve parameter specs. Indices 0 to 9 match
 * DelayChorusPreset in name and kind. Index 10 is a second Feed from -90 to 90 in place of Wave,
 * and index 11 is Mix.
 */
package com.valtanix.xair.core.data.effect;

import com.valtanix.xair.core.EffectIds;
import com.valtanix.xair.core.data.channel.base2.Channel;
import com.valtanix.xair.core.data.scale.parameter.ChoiceOptions;
import com.valtanix.xair.core.data.param.kind.ParamSpec;
import com.valtanix.xair.core.data.param.kind.PercentParam;

public final class DelayFlangerPreset extends Channel {

    public DelayFlangerPreset() {
        super("Delay + Flanger");
        bankIndex = EffectIds.fx_25;
        sourceChannels = new ParamSpec[12];
        sourceChannels[0] = new ParamSpec("Time", 1.0f, 3000.0f, 50.0f, false, true, " ms", 0);
        sourceChannels[1] = new ParamSpec("Pattn", ChoiceOptions.TIME_DIVISION_LABELS);
        sourceChannels[2] = new ParamSpec("FeedHC", 1.0f, 20.0f, 50.0f, true, false, " kHz", 2);
        sourceChannels[3] = new PercentParam("Feed");
        sourceChannels[4] = new PercentParam("XFeed");
        sourceChannels[5] = new ParamSpec("Bal", -100.0f, 100.0f, 5.0f, false, false, "", 0);
        sourceChannels[6] = new ParamSpec("Speed", 0.05f, 4.0f, 50.0f, true, false, " Hz", 2);
        sourceChannels[7] = new PercentParam("Depth", 5.0f);
        // The modulation delay range stops at 20 ms here, instead of the 50 ms used by the chorus
        // presets.
        sourceChannels[8] = new ParamSpec("Delay", 0.5f, 20.0f, 50.0f, true, false, " ms", 1);
        sourceChannels[9] = new ParamSpec("Phase", 0.0f, 180.0f, 5.0f, false, false, "", 0);
        // Index 10 shares the name Feed with the percent spec at index 3, so only its position and
        // its -90 to 90 range tell the two apart.
        sourceChannels[10] = new ParamSpec("Feed", -90.0f, 90.0f, 5.0f, false, false, "", 0);
        sourceChannels[11] = new PercentParam("Mix");
    }
}
