/*
 * Describes the Dimension-C effect as seven on/off choice specs: Power, Stereo and Dry, then four
 * switches named 1 to 4 at positions 3 to 6.
 */
package com.valtanix.xair.core.data.effect;

import com.valtanix.xair.core.EffectIds;
import com.valtanix.xair.core.data.channel.base2.Channel;
import com.valtanix.xair.core.data.scale.parameter.ChoiceOptions;
import com.valtanix.xair.core.data.param.kind.ParamSpec;

public final class DimensionCPreset extends Channel {

    public DimensionCPreset() {
        super("Dimension-C");
        bankIndex = EffectIds.fx_16;
        sourceChannels = new ParamSpec[7];
        // Each entry uses the two-argument ParamSpec form with ON_OFF_LABELS, so none is given a
        // numeric range or suffix here.
        sourceChannels[0] = new ParamSpec("Power", ChoiceOptions.ON_OFF_LABELS);
        sourceChannels[1] = new ParamSpec("Stereo", ChoiceOptions.ON_OFF_LABELS);
        sourceChannels[2] = new ParamSpec("Dry", ChoiceOptions.ON_OFF_LABELS);
        sourceChannels[3] = new ParamSpec("1", ChoiceOptions.ON_OFF_LABELS);
        sourceChannels[4] = new ParamSpec("2", ChoiceOptions.ON_OFF_LABELS);
        sourceChannels[5] = new ParamSpec("3", ChoiceOptions.ON_OFF_LABELS);
        sourceChannels[6] = new ParamSpec("4", ChoiceOptions.ON_OFF_LABELS);
    }
}
