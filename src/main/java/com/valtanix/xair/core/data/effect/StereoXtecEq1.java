/*
 * Describes the Stereo Xtec EQ1 effect as a Channel. The constructor passes its name and EffectIds
 * bank index to the base class and fills eleven parameter slots. Continuous entries alternate with
 * inline label lists, and on/off switches open and close the array at indices 0 and 10.
 */
package com.valtanix.xair.core.data.effect;

import com.valtanix.xair.core.EffectIds;
import com.valtanix.xair.core.data.channel.base2.Channel;
import com.valtanix.xair.core.data.param.kind.ParamSpec;
import com.valtanix.xair.core.data.scale.parameter.ChoiceOptions;

public final class StereoXtecEq1 extends Channel {
	public StereoXtecEq1() {
		super("Stereo Xtec EQ1");
		bankIndex = EffectIds.fx_33;
		sourceChannels = new ParamSpec[11];
		sourceChannels[0] = new ParamSpec("In", ChoiceOptions.ON_OFF_LABELS);
		sourceChannels[1] = new ParamSpec("Gain", -12, 12, 0.5f, false, false, " dB", 1);
		sourceChannels[2] = new ParamSpec("Lo Boost", 0, 10, 0.1f, false, false, "", 1);
		// Lo Freq is a choice among four inline labels rather than a numeric range. The labels are
		// bare numbers with no unit text.
		sourceChannels[3] = new ParamSpec("Lo Freq", new String[] { "20", "30", "60", "100" });
		sourceChannels[4] = new ParamSpec("Lo Att", 0, 10, 0.1f, false, false, "", 1);
		sourceChannels[5] = new ParamSpec("Hi Bandwidh", 0, 10, 0.1f, false, false, "", 1);
		sourceChannels[6] = new ParamSpec("Hi Boost", 0, 10, 0.1f, false, false, "", 1);
		// Hi Freq's seven labels use a "k" suffix, so their format differs from the bare numbers
		// in Lo Freq.
		sourceChannels[7] = new ParamSpec("Hi Freq", new String[] { "3k", "4k", "5k", "8k", "10k", "12k", "16k" });
		sourceChannels[8] = new ParamSpec("Hi Att", 0, 10, 0.1f, false, false, "", 1);
		// Att Sel is the third inline label list, with three entries, at index 9 just before the
		// closing Transf switch.
		sourceChannels[9] = new ParamSpec("Att Sel", new String[] { "5k", "10k", "20k" });
		sourceChannels[10] = new ParamSpec("Transf", ChoiceOptions.ON_OFF_LABELS);
	}
}
