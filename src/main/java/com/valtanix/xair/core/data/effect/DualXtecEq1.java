/*
 * Defines a two-sided equaliser effect as a Channel. The constructor gives only the display name
 * to super, then sets the inherited bankIndex to EffectIds.fx_34 and fills sourceChannels with 22
 * ParamSpec entries. Entries 0–10 carry the "A:" prefix and entries 11–21 the "B:" prefix, with
 * both sides in the same order of kinds, so the A entry at position n pairs with the B entry at n
 * + 11.
 */
package com.valtanix.xair.core.data.effect;

import com.valtanix.xair.core.EffectIds;
import com.valtanix.xair.core.data.channel.base2.Channel;
import com.valtanix.xair.core.data.param.kind.ParamSpec;
import com.valtanix.xair.core.data.scale.parameter.ChoiceOptions;

public final class DualXtecEq1 extends Channel {
    public DualXtecEq1() {
        super("Dual Xtec EQ1");
        bankIndex = EffectIds.fx_34;

        // Entries built from a String array carry that many labels: four for Lo Freq ("20" to
        // "100"), seven for Hi Freq and three for Att Sel. The numeric entries share one
        // eight-argument form: gain passes -12.0f, 12.0f, 0.5f and " dB", and the other sliders
        // pass 0.0f, 10.0f, 0.1f and an empty suffix.
        sourceChannels = new ParamSpec[]{
                new ParamSpec("A: In", ChoiceOptions.ON_OFF_LABELS),
                new ParamSpec("A: Gain", -12.0f, 12.0f, 0.5f, false, false, " dB", 1),
                new ParamSpec("A: Lo Boost", 0.0f, 10.0f, 0.1f, false, false, "", 1),
                new ParamSpec("A: Lo Freq", new String[]{"20", "30", "60", "100"}),
                new ParamSpec("A: Lo Att", 0.0f, 10.0f, 0.1f, false, false, "", 1),
                new ParamSpec("A: Bandwidth", 0.0f, 10.0f, 0.1f, false, false, "", 1),
                new ParamSpec("A: Hi Boost", 0.0f, 10.0f, 0.1f, false, false, "", 1),
                new ParamSpec("A: Hi Freq", new String[]{"3k", "4k", "5k", "8k", "10k", "12k", "16k"}),
                new ParamSpec("A: Hi Att", 0.0f, 10.0f, 0.1f, false, false, "", 1),
                new ParamSpec("A: Att Sel", new String[]{"5k", "10k", "20k"}),
                new ParamSpec("A: Transf", ChoiceOptions.ON_OFF_LABELS),
                new ParamSpec("B: In", ChoiceOptions.ON_OFF_LABELS),
                new ParamSpec("B: Gain", -12.0f, 12.0f, 0.5f, false, false, " dB", 1),
                new ParamSpec("B: Lo Boost", 0.0f, 10.0f, 0.1f, false, false, "", 1),
                new ParamSpec("B: Lo Freq", new String[]{"20", "30", "60", "100"}),
                new ParamSpec("B: Lo Att", 0.0f, 10.0f, 0.1f, false, false, "", 1),
                new ParamSpec("B: Hi Width", 0.0f, 10.0f, 0.1f, false, false, "", 1),
                new ParamSpec("B: Hi Boost", 0.0f, 10.0f, 0.1f, false, false, "", 1),
                new ParamSpec("B: Hi Freq", new String[]{"3k", "4k", "5k", "8k", "10k", "12k", "16k"}),
                new ParamSpec("B: Hi Att", 0.0f, 10.0f, 0.1f, false, false, "", 1),
                new ParamSpec("B: Att Sel", new String[]{"5k", "10k", "20k"}),
                new ParamSpec("B: Transf", ChoiceOptions.ON_OFF_LABELS)};
    }
}
