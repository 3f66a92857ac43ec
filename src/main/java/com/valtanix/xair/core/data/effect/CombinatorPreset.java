/*
 * Describes the Combinator effect with 29 parameter specs. They are built by the static
 * fillParameters, so the same layout can be written at any offset of a larger array. The
 * constructor fills a 29-slot array from offset 0, and DualCombinatorPreset calls the same method
 * twice to stack two copies.
 */
package com.valtanix.xair.core.data.effect;

import com.valtanix.xair.core.EffectIds;
import com.valtanix.xair.core.data.channel.base2.Channel;
import com.valtanix.xair.core.data.scale.parameter.ChoiceOptions;
import com.valtanix.xair.core.data.param.kind.ParamSpec;
import com.valtanix.xair.core.data.param.kind.PercentParam;

public final class CombinatorPreset extends Channel {

    public CombinatorPreset() {
        super("Combinator");
        bankIndex = EffectIds.fx_39;
        sourceChannels = new ParamSpec[29];
        fillParameters(sourceChannels, 0);
    }

    /**
     * Writes exactly 29 specs, into positions offset to offset + 28, and never reads the array.
     * The specs array must hold at least offset + 29 entries, or an ArrayIndexOutOfBoundsException
     * is thrown.
     */
    public static void fillParameters(ParamSpec[] specs, int offset) {
        specs[offset] = new ParamSpec("Active", ChoiceOptions.ON_OFF_LABELS);
        specs[offset + 1] = new ParamSpec("Band Solo", 0.0f, 5.0f, 1.0f, false, false, "", 0);
        specs[offset + 2] = new PercentParam("Mix");
        specs[offset + 3] = new ParamSpec("Attack", 0.0f, 19.0f, 1.0f, false, false, "", 0);
        specs[offset + 4] = new ParamSpec("Release", 20.0f, 3000.0f, 50.0f, true, false, " ms", 0);
        specs[offset + 5] = new ParamSpec("Auto Rel.", ChoiceOptions.ON_OFF_LABELS);
        specs[offset + 6] = new ParamSpec("SBC", 1.0f, 10.0f, 1.0f, false, false, "", 0);
        specs[offset + 7] = new ParamSpec("SBC", ChoiceOptions.ON_OFF_LABELS);
        specs[offset + 8] = new ParamSpec("X-Over", -50.0f, 50.0f, 1.0f, false, false, "", 0);
        specs[offset + 9] = new ParamSpec("Filter", 0.0f, 1.0f, 1.0f, false, false, "", 0);
        // Ratio is a choice spec built from fourteen labels, the last of which is Lim rather than
        // a number.
        specs[offset + 10] = new ParamSpec("Ratio", new String[]{"1.1", "1.2", "1.3", "1.5", "1.7", "2", "2.5", "3", "3.5", "4", "5", "7", "10", "Lim"});
        specs[offset + 11] = new ParamSpec("Thr", -40.0f, 0.0f, 0.5f, false, false, " dB", 1);
        specs[offset + 12] = new ParamSpec("Gain", -10.0f, 10.0f, 0.5f, false, false, " dB", 1);
        // Five passes, with k = 0, 3, 6, 9 and 12, each write a threshold, gain and bypass triple.
        // The last pass writes offsets 25, 26 and 27, leaving 28 for Peak Meter.
        for (int k = 0; k < 15; k += 3) {
            specs[offset + 13 + k] = new ParamSpec("Thr ", -10.0f, 10.0f, 0.5f, false, false, " dB", 1);
            specs[offset + 14 + k] = new ParamSpec("Gain", -10.0f, 10.0f, 0.5f, false, false, " dB", 1);
            specs[offset + 15 + k] = new ParamSpec("Bypass", ChoiceOptions.ON_OFF_LABELS);
        }
        specs[offset + 28] = new ParamSpec("Peak Meter", ChoiceOptions.ON_OFF_LABELS);
    }
}
