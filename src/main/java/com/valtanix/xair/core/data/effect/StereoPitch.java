/*
 * Describes the Stereo Pitch effect: the name and EffectIds bank index go to the Channel base, and
 * six parameter slots are filled in index order.
 */
package com.valtanix.xair.core.data.effect;

import com.valtanix.xair.core.EffectIds;
import com.valtanix.xair.core.data.channel.base2.Channel;
import com.valtanix.xair.core.data.param.kind.ParamSpec;
import com.valtanix.xair.core.data.param.kind.PercentParam;
import com.valtanix.xair.core.data.scale.parameter.LoCutParameter;

public final class StereoPitch extends Channel {
	public StereoPitch() {
		super("Stereo Pitch");
		bankIndex = EffectIds.fx_60;
		sourceChannels = new ParamSpec[6];
		sourceChannels[0] = new ParamSpec("Semi", -12, 12, 1, false, false, "", 0);
		sourceChannels[1] = new ParamSpec("Cent", -50, 50, 1, false, false, "", 0);
		sourceChannels[2] = new ParamSpec("Delay", 1, 500, 50, true, false, " ms", 1);
		// LoCutParameter is built with no name or arguments. Hi Cut at index 4, by contrast,
		// spells out its own name, numbers and " kHz" unit.
		sourceChannels[3] = new LoCutParameter();
		sourceChannels[4] = new ParamSpec("Hi Cut", 2, 20, 50, true, false, " kHz", 1);
		sourceChannels[5] = new PercentParam("Mix");
	}
}
