/*
 * Describes the Stereo Xtec EQ5 effect: the name and EffectIds bank index go to the Channel base,
 * and nine parameter slots are filled. Each band pairs an inline frequency label list with the
 * numeric slot after it, and switches sit at indices 0 and 8.
 */
package com.valtanix.xair.core.data.effect;

import com.valtanix.xair.core.EffectIds;
import com.valtanix.xair.core.data.channel.base2.Channel;
import com.valtanix.xair.core.data.param.kind.ParamSpec;
import com.valtanix.xair.core.data.scale.parameter.ChoiceOptions;

public final class StereoXtecEq5 extends Channel {
	public StereoXtecEq5() {
		super("Stereo Xtec EQ5");
		bankIndex = EffectIds.fx_35;
		sourceChannels = new ParamSpec[9];
		sourceChannels[0] = new ParamSpec("In", ChoiceOptions.ON_OFF_LABELS);
		sourceChannels[1] = new ParamSpec("Gain", -12, 12, 0.5f, false, false, " dB", 1);
		// These labels carry their unit in the text. Lo Freq ends at "1000Hz", while the Mid Freq
		// list below writes the same value as "1kHz".
		sourceChannels[2] = new ParamSpec("Lo Freq", new String[] { "200Hz", "300Hz", "500Hz", "700Hz", "1000Hz" });
		sourceChannels[3] = new ParamSpec("Lo Boost", 0, 10, 0.1f, false, false, "", 1);
		// Mid Freq has the longest list here, eleven labels from "200Hz" to "7kHz", and it is
		// paired with Mid Cut at index 5.
		sourceChannels[4] = new ParamSpec("Mid Freq", new String[] { "200Hz", "300Hz", "500Hz", "700Hz", "1kHz", "1.5kHz", "2kHz", "3kHz", "4kHz", "5kHz", "7kHz" });
		sourceChannels[5] = new ParamSpec("Mid Cut", 0, 10, 0.1f, false, false, "", 1);
		// Hi Freq's five labels overlap the upper part of the Mid Freq list, and Hi Boost at index
		// 7 follows them.
		sourceChannels[6] = new ParamSpec("Hi Freq", new String[] { "1.5kHz", "2kHz", "3kHz", "4kHz", "5kHz" });
		sourceChannels[7] = new ParamSpec("Hi Boost", 0, 10, 0.1f, false, false, "", 1);
		sourceChannels[8] = new ParamSpec("Transf", ChoiceOptions.ON_OFF_LABELS);
	}
}
