/*
 * Defines the thirteen parameter slots of a Channel subclass tagged with EffectIds.fx_42. Slot 0
 * is an on/off switch, followed by two six-slot groups labelled M: and S:. For k from 1 to 6, slot
 * k and slot k + 6 carry identical arguments and differ only in the label prefix.
 */
package com.valtanix.xair.core.data.effect;

import com.valtanix.xair.core.EffectIds;
import com.valtanix.xair.core.data.channel.base2.Channel;
import com.valtanix.xair.core.data.param.kind.ParamSpec;
import com.valtanix.xair.core.data.param.kind.PercentParam;
import com.valtanix.xair.core.data.scale.parameter.ChoiceOptions;

public final class MsCompressorEffect extends Channel 
{
    public MsCompressorEffect()
    {
        super("M/S Fair Comppressor");
        bankIndex = EffectIds.fx_42;
        
        sourceChannels = new ParamSpec[13];
        
        sourceChannels[0] = new ParamSpec(label[0], ChoiceOptions.ON_OFF_LABELS);
        
        sourceChannels[1] = new ParamSpec(label[1],   -20,    0, .5f, 
                false, false, "", 1);
        sourceChannels[2] = new ParamSpec(label[2],  0,   10, .5f, 
                false, false, "", 1);
        sourceChannels[3] = new ParamSpec(label[3],  1.0f,  6f, 1f, 
                false, false, "", 0);
        sourceChannels[4] = new PercentParam(label[4],  2f);
        sourceChannels[5] = new ParamSpec(label[5],  -18.0f,    6f, .5f, 
                false, false, " dB", 1);
        sourceChannels[6] = new ParamSpec(label[6], -100,    100, 5,  
                false, false, " %", 0);
        
        // The S: group starts here. Its arguments must stay in step with slots 1 to 6, or the two
        // groups stop being symmetric.
        sourceChannels[7] = new ParamSpec(label[7],  -20.0f,    0, .5f, 
                false, false, "", 1);
        sourceChannels[8] = new ParamSpec(label[8],  0f,   10f, .5f, 
                false, false, "", 1);
        sourceChannels[9] = new ParamSpec(label[9],  1f,  6f, 1f, 
                false, false, "", 0);
        sourceChannels[10] = new PercentParam(label[10],  2f);
        sourceChannels[11] = new ParamSpec(label[11],  -18f,    6f, .5f, 
                false, false, " dB", 1);
        sourceChannels[12] = new ParamSpec(label[12], -100,    100, 5,  
                false, false, " %", 0);
        
    }
    
    /**
     * The parentheses make split run on the joined text. Because the first literal ends in a
     * semicolon, "M: Balance" and "S: Input Gain" still separate, giving thirteen names.
     */
    private static final String [] label = 
            ("Active;M: Input Gain;M: Threshold;M: Time;M: Bias;M: Output Gain;M: Balance;" +
             "S: Input Gain;S: Threshold;S: Time;S: Bias;S: Output Gain;S: Balance").split(";");
}
