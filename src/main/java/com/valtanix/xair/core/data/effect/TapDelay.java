/*
 * Describes the 3-Tap Delay effect as a Channel with fifteen parameter slots, after passing its
 * name and EffectIds bank index to the base class. Base settings and shared filters fill indices 0
 * to 5. Taps A and B follow as matching three-slot groups, factor, gain and pan, at 6 to 8 and 9
 * to 11. Three switches close the array at 12 to 14.
 */
package com.valtanix.xair.core.data.effect;

import com.valtanix.xair.core.EffectIds;
import com.valtanix.xair.core.data.channel.base2.Channel;
import com.valtanix.xair.core.data.param.kind.BipolarParam;
import com.valtanix.xair.core.data.param.kind.ParamSpec;
import com.valtanix.xair.core.data.param.kind.PercentParam;
import com.valtanix.xair.core.data.scale.parameter.ChoiceOptions;
import com.valtanix.xair.core.data.scale.parameter.HiCutParameter;
import com.valtanix.xair.core.data.scale.parameter.LoCutParameter;

public final class TapDelay extends Channel {
	public TapDelay() {
		// The display name passed to the base class is "3-Tap Delay", which differs from the class
		// name.
		super("3-Tap Delay");
		bankIndex = EffectIds.fx_11;
		sourceChannels = new ParamSpec[15];
		// Time Base is the only entry here given explicit numeric arguments; every other slot
		// relies on a helper class or a label list.
		sourceChannels[0] = new ParamSpec("Time Base", 1, 3000, 12, false, true, " ms", 0);
		sourceChannels[1] = new PercentParam("Gain Base");
		// Pan Base is a PercentParam, while Pan A and Pan B below use BipolarParam.
		sourceChannels[2] = new PercentParam("Pan Base");
		sourceChannels[3] = new PercentParam("Feed");
		sourceChannels[4] = new LoCutParameter();
		sourceChannels[5] = new HiCutParameter();
		// Both tap factors draw their choices from the shared DELAY_RATIO_LABELS list.
		sourceChannels[6] = new ParamSpec("Factor A", ChoiceOptions.DELAY_RATIO_LABELS);
		sourceChannels[7] = new PercentParam("Gain A");
		sourceChannels[8] = new BipolarParam("Pan A");
		sourceChannels[9] = new ParamSpec("Factor B", ChoiceOptions.DELAY_RATIO_LABELS);
		sourceChannels[10] = new PercentParam("Gain B");
		sourceChannels[11] = new BipolarParam("Pan B");
		// X-Feed, Mono and Dry all reuse ON_OFF_LABELS and fill the last three of the fifteen
		// slots.
		sourceChannels[12] = new ParamSpec("X-Feed", ChoiceOptions.ON_OFF_LABELS);
		sourceChannels[13] = new ParamSpec("Mono", ChoiceOptions.ON_OFF_LABELS);
		sourceChannels[14] = new ParamSpec("Dry", ChoiceOptions.ON_OFF_LABELS);
	}
}
