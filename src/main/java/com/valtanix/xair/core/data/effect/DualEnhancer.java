/*
 * Describes a two-side enhancer effect. The constructor names it, takes its bank index from
 * EffectIds and fills a sixteen-entry parameter table: eight entries for side A, then the same
 * eight for side B. It does not override isStereo, so whatever Channel returns applies.
 */
package com.valtanix.xair.core.data.effect;

import com.valtanix.xair.core.EffectIds;
import com.valtanix.xair.core.data.channel.base2.Channel;
import com.valtanix.xair.core.data.param.kind.ParamSpec;
import com.valtanix.xair.core.data.param.kind.PercentParam;
import com.valtanix.xair.core.data.scale.parameter.ChoiceOptions;

public final class DualEnhancer extends Channel {

    public DualEnhancer() {
        super("Dual Enhancer");

        bankIndex = EffectIds.fx_48;

        // Each side lists Out Gain, three gain entries each followed by a frequency or Q entry,
        // and a Solo switch. Side B's Out Gain therefore sits at index 8. The gain entries are
        // PercentParam built from a label alone. Out Gain is the only numeric entry with a " dB"
        // suffix, spanning -12 to 12. The frequency and Q entries span 1 to 50 with 0 as their
        // last argument.
        sourceChannels = new ParamSpec[]{
                new ParamSpec("A: Out Gain", -12.0f, 12.0f, 0.5f, false, false, " dB", 1),
                new PercentParam("A: Bass Gain"),
                new ParamSpec("A: Bass Freq", 1.0f, 50.0f, 1.0f, false, false, "", 0),
                new PercentParam("A: Mid Gain"),
                new ParamSpec("A: Mid Q", 1.0f, 50.0f, 1.0f, false, false, "", 0),
                new PercentParam("A: Hi Gain"),
                new ParamSpec("A: Hi Freq", 1.0f, 50.0f, 1.0f, false, false, "", 0),
                new ParamSpec("A: Solo",
                        ChoiceOptions.ON_OFF_LABELS
                ),
                new ParamSpec("B: Out Gain", -12.0f, 12.0f, 0.5f, false, false, " dB", 1),
                new PercentParam("B: Bass Gain"),
                new ParamSpec("B: Bass Freq", 1.0f, 50.0f, 1.0f, false, false, "", 0),
                new PercentParam("B: Mid Gain"),
                new ParamSpec("B: Mid Q", 1.0f, 50.0f, 1.0f, false, false, "", 0),
                new PercentParam("B: Hi Gain"),
                new ParamSpec("B: Hi Freq", 1.0f, 50.0f, 1.0f, false, false, "", 0),
                new ParamSpec("B: Solo",
                        ChoiceOptions.ON_OFF_LABELS
                )
        };
    }
}
