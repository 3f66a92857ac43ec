/*
 * Describes a two-voice pitch shifter. The constructor names it, sets its bank index from
 * EffectIds and fills a twelve-entry parameter table. No isStereo override is present, so
 * Channel's answer applies.
 */
package com.valtanix.xair.core.data.effect;

import com.valtanix.xair.core.EffectIds;
import com.valtanix.xair.core.data.channel.base2.Channel;
import com.valtanix.xair.core.data.param.kind.ParamSpec;
import com.valtanix.xair.core.data.param.kind.PercentParam;

public final class DualPitchShifter extends Channel {

    public DualPitchShifter() {
        super("Dual Pitch Shifter");

        bankIndex = EffectIds.fx_59;

        // Voice 1's Semi, Cent, Delay, Gain and Pan fill indices 0 to 4. The shared Mix sits at 5,
        // between the voices. Voice 2 fills 6 to 10, and the shared Hi Cut closes the table at 11.
        // Delay (1 to 500, " ms") and Hi Cut (2 to 20, " kHz") are the only entries with the first
        // flag true and 50.0f as the third number.
        sourceChannels = new ParamSpec[]{
                new ParamSpec("Semi 1", -12.0f, 12.0f, 1.0f, false, false, "", 0),
                new ParamSpec("Cent 1", -50.0f, 50.0f, 1.0f, false, false, "", 0),
                new ParamSpec("Delay 1", 1.0f, 500.0f, 50.0f, true, false, " ms", 1),
                new PercentParam("Gain 1"),
                new ParamSpec("Pan 1", -100.0f, 100.0f, 5.0f, false, false, " %", 0),
                new PercentParam("Mix"),
                new ParamSpec("Semi 2", -12.0f, 12.0f, 1.0f, false, false, "", 0),
                new ParamSpec("Cent 2", -50.0f, 50.0f, 1.0f, false, false, "", 0),
                new ParamSpec("Delay 2", 1.0f, 500.0f, 50.0f, true, false, " ms", 1),
                new PercentParam("Gain 2"),
                new ParamSpec("Pan 2", -100.0f, 100.0f, 5.0f, false, false, " %", 0),
                new ParamSpec("Hi Cut", 2.0f, 20.0f, 50.0f, true, false, " kHz", 1)
        };
    }
}
