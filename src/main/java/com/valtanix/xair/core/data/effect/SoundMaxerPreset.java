/*
 * Defines the Sound Maxer effect as a Channel whose constructor names it, sets bankIndex from
 * EffectIds and fills eight sourceChannels slots. The slots form two mirrored groups: A in slots 0
 * to 3 and B in slots 4 to 7.
 */
package com.valtanix.xair.core.data.effect;

import com.valtanix.xair.core.EffectIds;
import com.valtanix.xair.core.data.channel.base2.Channel;
import com.valtanix.xair.core.data.scale.parameter.ChoiceOptions;
import com.valtanix.xair.core.data.param.kind.ParamSpec;

public final class SoundMaxerPreset extends Channel {
    public SoundMaxerPreset() {
        super("Sound Maxer");
        this.bankIndex = EffectIds.fx_54;
        this.sourceChannels = new ParamSpec[8];
        this.sourceChannels[0] = new ParamSpec("A: In", ChoiceOptions.ON_OFF_LABELS);
        this.sourceChannels[1] = new ParamSpec("A: Lo Contour", "");
        this.sourceChannels[2] = new ParamSpec("A: Process", "");
        this.sourceChannels[3] = new ParamSpec("A: Gain", -12.0f, 12.0f, 0.5f, false, false, " dB", 1);
        // Slot n + 4 is B's counterpart of slot n, with identical arguments apart from the name
        // prefix, so an entry added to group A shifts every index in group B.
        this.sourceChannels[4] = new ParamSpec("B: In", ChoiceOptions.ON_OFF_LABELS);
        this.sourceChannels[5] = new ParamSpec("B: Lo Contour", "");
        this.sourceChannels[6] = new ParamSpec("B: Process", "");
        this.sourceChannels[7] = new ParamSpec("B: Gain", -12.0f, 12.0f, 0.5f, false, false, " dB", 1);
    }
}
