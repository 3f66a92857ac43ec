/*
 * Defines a second two-sided equaliser as a Channel under EffectIds.fx_36, holding 18 ParamSpec
 * entries in a fixed order. Positions 0–8 hold the "A:" side and 9–17 the "B:" side, each running
 * from the In switch through gain, low, mid and high controls to a Transf toggle. The A entry at
 * position n therefore pairs with the B entry at n + 9.
 */
package com.valtanix.xair.core.data.effect;

import com.valtanix.xair.core.EffectIds;
import com.valtanix.xair.core.data.channel.base2.Channel;
import com.valtanix.xair.core.data.param.kind.ParamSpec;
import com.valtanix.xair.core.data.scale.parameter.ChoiceOptions;

public final class DualXtecEq5 extends Channel {
    public DualXtecEq5() {
        super("Dual Xtec EQ5");
        bankIndex = EffectIds.fx_36;

        // The choice lists differ in size: five labels for Lo Freq, eleven for Mid Freq ("200Hz"
        // to "7kHz") and five for Hi Freq. Gain passes -12.0f to 12.0f with 0.5f, while boost and
        // cut pass 0.0f to 10.0f with 0.1f.
        sourceChannels = new ParamSpec[]{
                new ParamSpec("A: In", ChoiceOptions.ON_OFF_LABELS),
                new ParamSpec("A: Gain", -12.0f, 12.0f, 0.5f, false, false, " dB", 1),
                new ParamSpec("A: Lo Freq", new String[]{"200Hz", "300Hz", "500Hz", "700Hz", "1000Hz"}),
                new ParamSpec("A: Lo Boost", 0.0f, 10.0f, 0.1f, false, false, "", 1),
                new ParamSpec("A: Mid Freq", new String[]{"200Hz", "300Hz", "500Hz", "700Hz", "1kHz", "1.5kHz", "2kHz", "3kHz", "4kHz", "5kHz", "7kHz"}),
                new ParamSpec("A: Mid Cut", 0.0f, 10.0f, 0.1f, false, false, "", 1),
                new ParamSpec("A: Hi Freq", new String[]{"1.5", "2", "3", "4", "5"}),
                new ParamSpec("A: Hi Boost", 0.0f, 10.0f, 0.1f, false, false, "", 1),
                new ParamSpec("A: Transf", ChoiceOptions.ON_OFF_LABELS),
                new ParamSpec("B: In", ChoiceOptions.ON_OFF_LABELS),
                new ParamSpec("B: Gain", -12.0f, 12.0f, 0.5f, false, false, " dB", 1),
                new ParamSpec("B: Lo Freq", new String[]{"200Hz", "300Hz", "500Hz", "700Hz", "1000Hz"}),
                new ParamSpec("B: Lo Boost", 0.0f, 10.0f, 0.1f, false, false, "", 1),
                new ParamSpec("B: Mid Freq", new String[]{"200Hz", "300Hz", "500Hz", "700Hz", "1kHz", "1.5kHz", "2kHz", "3kHz", "4kHz", "5kHz", "7kHz"}),
                new ParamSpec("B: Mid Cut", 0.0f, 10.0f, 0.1f, false, false, "", 1),
                new ParamSpec("B: Hi Freq", new String[]{"1.5kHz", "2kHz", "3kHz", "4kHz", "5kHz"}),
                new ParamSpec("B: Hi Boost", 0.0f, 10.0f, 0.1f, false, false, "", 1),
                new ParamSpec("B: Transf", ChoiceOptions.ON_OFF_LABELS)};
    }
}
