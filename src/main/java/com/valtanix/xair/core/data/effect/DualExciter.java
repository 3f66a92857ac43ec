/*
 * Describes a two-side exciter effect. The constructor names it, sets its bank index from
 * EffectIds and builds a fourteen-entry parameter table: seven entries for side A, then the same
 * seven for side B. No isStereo override is present, so Channel's answer applies.
 */
package com.valtanix.xair.core.data.effect;

import com.valtanix.xair.core.EffectIds;
import com.valtanix.xair.core.data.channel.base2.Channel;
import com.valtanix.xair.core.data.param.kind.ParamSpec;
import com.valtanix.xair.core.data.param.kind.PercentParam;
import com.valtanix.xair.core.data.scale.parameter.ChoiceOptions;

public final class DualExciter extends Channel {

    public DualExciter() {
        super("Dual Exciter");

        bankIndex = EffectIds.fx_50;

        // Tune is the only entry per side with the first boolean set to true and 50.0f as its
        // third number; it spans 1 to 10 with a " kHz" suffix and 2 as its last argument. Timbre
        // spans -50 to 50. The four PercentParam entries per side take only a label. Side B starts
        // at index 7.
        sourceChannels = new ParamSpec[]{
                new ParamSpec("A: Tune", 1.0f, 10.0f, 50.0f, true, false, " kHz", 2),
                new PercentParam("A: Peak"),
                new PercentParam("A: Zero Fill"),
                new ParamSpec("A: Timbre", -50.0f, 50.0f, 2.0f, false, false, "", 0),
                new PercentParam("A: Harmonics"),
                new PercentParam("A: Mix"),
                new ParamSpec("A: Solo",
                        ChoiceOptions.ON_OFF_LABELS
                ),
                new ParamSpec("B: Tune", 1.0f, 10.0f, 50.0f, true, false, " kHz", 2),
                new PercentParam("B: Peak"),
                new PercentParam("B: Zero Fill"),
                new ParamSpec("B: Timbre", -50.0f, 50.0f, 2.0f, false, false, "", 0),
                new PercentParam("B: Harmonics"),
                new PercentParam("B: Mix"),
                new ParamSpec("B: Solo",
                        ChoiceOptions.ON_OFF_LABELS
                )
        };
    }
}
