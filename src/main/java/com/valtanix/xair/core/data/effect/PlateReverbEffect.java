/*
 * Defines the twelve parameter slots of a Channel subclass named "Plate Reverb" and tags it with
 * EffectIds.fx_5. Each slot's name is taken by index from the static label array.
 */
package com.valtanix.xair.core.data.effect;

import com.valtanix.xair.core.EffectIds;
import com.valtanix.xair.core.data.channel.base2.Channel;
import com.valtanix.xair.core.data.param.kind.ParamSpec;
import com.valtanix.xair.core.data.scale.parameter.LevelParameter;
import com.valtanix.xair.core.data.scale.parameter.PreDelayParameter;

public final class PlateReverbEffect extends Channel 
{
    public PlateReverbEffect()
    {
        super("Plate Reverb");
        bankIndex = EffectIds.fx_5;
        
        sourceChannels = new ParamSpec[12];
        
        // PreDelayParameter's arguments equal the ones Hall Reverb writes inline for its slot 0.
        sourceChannels[0] = new PreDelayParameter(label[0]);
        sourceChannels[1] = new ParamSpec(label[1],  .5f,  10, 50, true, true, " s", 2);
        sourceChannels[2] = new ParamSpec(label[2],    2f, 100, 2,  false,  false, "", 0);
        sourceChannels[3] = new ParamSpec(label[3],    1f,  20, 24, true,  false, " kHz", 2);
        sourceChannels[4] = new ParamSpec(label[4],    1f,  30, 1,  false,  false, "", 0);
        sourceChannels[5] = new LevelParameter();
        // Slots 6 and 7 repeat the exact arguments of LoCutParameter and HiCutParameter inline.
        // Slot 9 matches slot 6 except that its final argument is 2 instead of 0.
        sourceChannels[6] = new ParamSpec(label[6],   10f, 500, 50, true, false, " Hz", 0);
        sourceChannels[7] = new ParamSpec(label[7],  200f, 20e3f, 50, true, false, " Hz", 0);
        sourceChannels[8] = new ParamSpec(label[8],  .5f,   2, 50, true, false, "", 2);
        sourceChannels[9] = new ParamSpec(label[9],   10f, 500.f, 50, true, false, " Hz", 2);
        sourceChannels[10] = new ParamSpec(label[10],   1f, 50, 1, false,  false, "", 0);
        sourceChannels[11] = new ParamSpec(label[11],    1f, 100, 5, false,  false, "", 0);
    }
    
    /**
     * Holds twelve names. Slot 5 does not read label[5], because LevelParameter labels itself
     * "Level".
     */
    private static final String [] label = "Pre Delay;Decay;Size;Damp;Diff;Level;Lo Cut;Hi Cut;Bass Multi;X-Over;Mod Dep;Mod Speed".split(";");
}
