/*
 * Defines the twelve parameter slots of a Channel subclass named "Hall Reverb" and sets its
 * bankIndex to EffectIds.fx_0. Each slot's position in sourceChannels is its parameter index, and
 * it takes the label at the same position in the static label array.
 */
package com.valtanix.xair.core.data.effect;

import com.valtanix.xair.core.EffectIds;
import com.valtanix.xair.core.data.channel.base2.Channel;
import com.valtanix.xair.core.data.param.kind.ParamSpec;
import com.valtanix.xair.core.data.scale.parameter.HiCutParameter;
import com.valtanix.xair.core.data.scale.parameter.LevelParameter;
import com.valtanix.xair.core.data.scale.parameter.LoCutParameter;

public final class HallReverbEffect extends Channel 
{
    public HallReverbEffect()
    {
        super("Hall Reverb");
        bankIndex = EffectIds.fx_0;
        
        // Slot 0 uses exactly the arguments of PreDelayParameter. Slots 5 to 7 come from shared
        // classes whose own default labels equal label[5] to label[7].
        sourceChannels = new ParamSpec[12];
        
        sourceChannels[0] = new ParamSpec(label[0],   0f, 200f, 2f, false, false, " ms", 0);
        sourceChannels[1] = new ParamSpec(label[1], .2f,   5f, 50, true,  true, " s", 2);
        sourceChannels[2] = new ParamSpec(label[2],   2f, 100, 2,  false, false, "", 0);
        sourceChannels[3] = new ParamSpec(label[3],   1f,  20f, 24, true,  false, " kHz", 2);
        sourceChannels[4] = new ParamSpec(label[4],   1f,  30, 1, false,  false, "", 0);
        sourceChannels[5] = new LevelParameter();
        sourceChannels[6] = new LoCutParameter();
        sourceChannels[7] = new HiCutParameter();
        sourceChannels[8] = new ParamSpec(label[8], .5f,   2f, 50, true, false, "", 2);
        sourceChannels[9] = new ParamSpec(label[9],   0, 50, 1, false,  false, "", 0);        
        sourceChannels[10] = new ParamSpec(label[10],  0,   250, 5, false,  false, "", 0);
        sourceChannels[11] = new ParamSpec(label[11],  0,   100, 5, false,  false, "", 0);
    }
    
    /**
     * This field is static, so it is filled during class initialisation, before any constructor
     * reads it, even though it appears below the constructor. The split yields exactly twelve
     * names, and reordering them would relabel the slots.
     */
    private static final String [] label = "Pre Del;Decay;Size;Damping;Diff;Level;Lo Cut;Hi Cut;Bass Multi;Spread;Shape;Mod Speed".split(";");
}
