/*
 * Describes a two-side compressor as a stereo Channel. The constructor names it, sets its bank
 * index from EffectIds and fills a twelve-entry table, six entries per side. isStereo returns
 * true.
 */
package com.valtanix.xair.core.data.effect;

import com.valtanix.xair.core.EffectIds;
import com.valtanix.xair.core.data.channel.base2.Channel;
import com.valtanix.xair.core.data.param.kind.ParamSpec;
import com.valtanix.xair.core.data.scale.parameter.ChoiceOptions;

public final class DualUltimoCompressor extends Channel {

    public DualUltimoCompressor() {
        super("Dual Ultimo Compressor");

        bankIndex = EffectIds.fx_47;

        // Each side runs an Active switch, Input and Output on -48 to 0 with " dB", Attack and
        // Release on 1 to 7 with a 0.5f third value, and Ratio chosen from five inline labels. The
        // fifth Ratio label is "All" rather than a number, so that choice is held as text. Side B
        // starts at index 6.
        sourceChannels = new ParamSpec[]{
                new ParamSpec("A: Active", ChoiceOptions.ON_OFF_LABELS),
                new ParamSpec("A: Input", -48.0f, 0.0f, 1.0f, false, false, " dB", 0),
                new ParamSpec("A: Output", -48.0f, 0.0f, 1.0f, false, false, " dB", 0),
                new ParamSpec("A: Attack", 1.0f, 7.0f, 0.5f, false, false, "", 1),
                new ParamSpec("A: Release", 1.0f, 7.0f, 0.5f, false, false, "", 1),
                new ParamSpec("A: Ratio", new String[]{"4", "8", "12", "20", "All"}),

                new ParamSpec("B: Active", ChoiceOptions.ON_OFF_LABELS),
                new ParamSpec("B: Input", -48.0f, 0.0f, 1.0f, false, false, " dB", 0),
                new ParamSpec("B: Output", -48.0f, 0.0f, 1.0f, false, false, " dB", 0),
                new ParamSpec("B: Attack", 1.0f, 7.0f, 0.5f, false, false, "", 1),
                new ParamSpec("B: Release", 1.0f, 7.0f, 0.5f, false, false, "", 1),
                new ParamSpec("B: Ratio", new String[]{"4", "8", "12", "20", "All"})
        };

    }

    /**
     * Constant true, whatever either side's Active switch holds.
     */
    @Override
    public boolean isStereo() {
        return true;
    }
}
