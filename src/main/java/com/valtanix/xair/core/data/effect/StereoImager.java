/*
 * Describes the Stereo Imager effect: the name and EffectIds bank index go to the Channel base,
 * and seven parameter slots are filled in index order.
 */
package com.valtanix.xair.core.data.effect;

import com.valtanix.xair.core.EffectIds;
import com.valtanix.xair.core.data.channel.base2.Channel;
import com.valtanix.xair.core.data.param.kind.ParamSpec;
import com.valtanix.xair.core.data.scale.parameter.LevelParameter;

public final class StereoImager extends Channel {
	public StereoImager() {
		super("Stereo Imager");
		bankIndex = EffectIds.fx_52;
		sourceChannels = new ParamSpec[7];
		// The three pan-style entries at indices 0 to 2 use identical numeric arguments and the "
		// %" unit, and differ only in name.
		sourceChannels[0] = new ParamSpec("Balance", -100, 100, 2, false, false, " %", 0);
		sourceChannels[1] = new ParamSpec("M Pan", -100, 100, 2, false, false, " %", 0);
		sourceChannels[2] = new ParamSpec("St Pan", -100, 100, 2, false, false, " %", 0);
		sourceChannels[3] = new ParamSpec("Shv Gain", 0, 12, 0.5f, false, false, " dB", 1);
		sourceChannels[4] = new ParamSpec("Shv Freq", 100, 1000, 50, true, false, " Hz", 0);
		sourceChannels[5] = new ParamSpec("Shv Q", 1, 10, 50, true, false, "", 2);
		// Out Gain is the only entry built from LevelParameter, and it fills the last of the seven
		// slots, index 6.
		sourceChannels[6] = new LevelParameter("Out Gain");
	}
}
