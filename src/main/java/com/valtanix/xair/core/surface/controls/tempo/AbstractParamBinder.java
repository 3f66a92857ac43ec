/*
 * Binds a BlinkingLabel to one parameter of an effect slot chosen by a short code name; each
 * subclass decides in resolveParam whether it accepts that parameter.
 */
package com.valtanix.xair.core.surface.controls.tempo;

import com.valtanix.xair.core.data.MixService;
import com.valtanix.xair.core.data.model.MixerBase;
import com.valtanix.xair.core.data.channel.base2.Channel;
import com.valtanix.xair.core.data.param.kind.ParamSpec;

public abstract class AbstractParamBinder implements ParamHandler {
	
	protected BlinkingLabel current;
	
	protected abstract boolean resolveParam(Channel ch, ParamSpec param, int knob);

	@Override
	public final boolean attach(BlinkingLabel label, MixService mix, String name) {
		current = label;

    	MixerBase mx = mix.mix;

        // name encodes a channel digit followed by a two-digit knob index
        int chNum = name.charAt(1) - 0x30;
        if (chNum >= 0 && chNum < mx.fxSlots.channels.length) {
        	Channel ch = mx.fxSlots.channels[chNum];
        	
        	// Characters 1 to 3 are read as digits, so a name whose characters 1 to 3 are '3',
        	// '0', '5' picks channel 3 and knob 5. The name needs at least four characters.
        	int knob = (name.charAt(2) - 0x30) * 10 + (name.charAt(3) - 0x30);
        	if (ch.sourceChannels != null && knob >= 0 && knob < ch.sourceChannels.length) {
	        	ParamSpec param = ch.sourceChannels[knob];
	        	if (param != null) {
	        		return resolveParam(ch, param, knob);
	        	}
        	}
        }
        
        return false;
	}
	
}
