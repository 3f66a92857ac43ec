/*
 * Describes a two-side de-esser effect as a stereo Channel. The constructor sets a display name, a
 * bank index from EffectIds and a six-entry parameter table, and isStereo reports true.
 */
package com.valtanix.xair.core.data.effect;

import com.valtanix.xair.core.EffectIds;
import com.valtanix.xair.core.data.channel.base2.Channel;
import com.valtanix.xair.core.data.param.kind.ParamSpec;
import com.valtanix.xair.core.data.scale.parameter.ChoiceOptions;

public final class DualDeEsser extends Channel {

    public DualDeEsser() {
        super("Dual DeEsser");

        // bankIndex and sourceChannels are inherited fields assigned after super(...) returns, so
        // the Channel constructor runs before either holds these values.
        bankIndex = EffectIds.fx_31;

        // The four numeric reduction entries come first, in the order A lo, A hi, B lo, B hi, all
        // spanning 0 to 50. The two Male on/off switches follow at indices 4 and 5, so the sides
        // are not kept in separate blocks here.
        sourceChannels = new ParamSpec[]{
                new ParamSpec("A: Lo-Band Reduction", 0.0f, 50.0f, 0.5f, false, false, "", 1),
                new ParamSpec("A: Hi-Band Reduction", 0.0f, 50.0f, 0.5f, false, false, "", 1),
                new ParamSpec("B: Lo-Band Reduction", 0.0f, 50.0f, 0.5f, false, false, "", 1),
                new ParamSpec("B: Hi-Band Reduction", 0.0f, 50.0f, 0.5f, false, false, "", 1),
                new ParamSpec("A: Male",
                        ChoiceOptions.ON_OFF_LABELS
                ),
                new ParamSpec("B: Male",
                        ChoiceOptions.ON_OFF_LABELS
                )
        };
    }

    @Override
    public boolean isStereo() {
        return true;
    }
}
