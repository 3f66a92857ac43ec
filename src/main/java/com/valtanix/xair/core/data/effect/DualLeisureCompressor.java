/*
 * Describes a two-side compressor as a stereo Channel. The constructor names it, sets its bank
 * index from EffectIds and fills a ten-entry table, five entries per side. isStereo returns true.
 */
package com.valtanix.xair.core.data.effect;

import com.valtanix.xair.core.EffectIds;
import com.valtanix.xair.core.data.channel.base2.Channel;
import com.valtanix.xair.core.data.param.kind.ParamSpec;
import com.valtanix.xair.core.data.scale.parameter.ChoiceOptions;

public final class DualLeisureCompressor extends Channel {

    public DualLeisureCompressor() {
        super("Dual Leisure Compressor");

        bankIndex = EffectIds.fx_45;

        // Each side runs an On switch, Gain and Peak on 0 to 100, Mode chosen from the two inline
        // labels "Comp" and "Limit", and Output Gain -18 to 6 with " dB". Side B begins at index
        // 5. The On switches share ChoiceOptions.ON_OFF_LABELS, while each Mode entry gets its own
        // new label array.
        sourceChannels = new ParamSpec[]{
                new ParamSpec("A: On",
                        ChoiceOptions.ON_OFF_LABELS
                ),
                new ParamSpec("A: Gain", 0.0f, 100.0f, 2.0f, false, false, "", 0),
                new ParamSpec("A: Peak", 0.0f, 100.0f, 2.0f, false, false, "", 0),
                new ParamSpec("A: Mode", new String[]{"Comp", "Limit"}
                ),
                new ParamSpec("A: Output Gain", -18.0f, 6.0f, 0.5f, false, false, " dB", 1),

                new ParamSpec("B: On",
                        ChoiceOptions.ON_OFF_LABELS
                ),
                new ParamSpec("B: Gain", 0.0f, 100.0f, 2.0f, false, false, "", 0),
                new ParamSpec("B: Peak", 0.0f, 100.0f, 2.0f, false, false, "", 0),
                new ParamSpec("B: Mode", new String[]{"Comp", "Limit"}
                ),
                new ParamSpec("B: Output Gain", -18.0f, 6.0f, 0.5f, false, false, " dB", 1)
        };

    }

    /**
     * Constant true, independent of either side's On switch.
     */
    @Override
    public boolean isStereo() {
        return true;
    }
}
