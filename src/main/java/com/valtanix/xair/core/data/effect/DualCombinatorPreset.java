/*
 * Describes a stereo pair of Combinator layouts as 58 specs. fillParameters writes one 29-entry
 * copy at 0 and another at 29, and isStereo is overridden to return true.
 */
package com.valtanix.xair.core.data.effect;

import com.valtanix.xair.core.EffectIds;
import com.valtanix.xair.core.data.channel.base2.Channel;
import com.valtanix.xair.core.data.param.kind.ParamSpec;

public final class DualCombinatorPreset extends Channel {

    public DualCombinatorPreset() {
        super("Dual Combinator");
        bankIndex = EffectIds.fx_39;
        sourceChannels = new ParamSpec[58];
        CombinatorPreset.fillParameters(sourceChannels, 0);
        CombinatorPreset.fillParameters(sourceChannels, 29);
    }

    @Override // com.valtanix.xair.core.data.channel.base2.Channel
    public boolean isStereo() {
        return true;
    }
}
