/*
 * Describes the Precision Limiter effect as a Channel. The constructor passes the display name to
 * the base class and takes its bank index from EffectIds. It then fills a fixed eight-slot
 * ParamSpec array in index order.
 */
package com.valtanix.xair.core.data.effect;

import com.valtanix.xair.core.EffectIds;
import com.valtanix.xair.core.data.channel.base2.Channel;
import com.valtanix.xair.core.data.param.kind.ParamSpec;
import com.valtanix.xair.core.data.param.kind.PercentParam;
import com.valtanix.xair.core.data.scale.parameter.ChoiceOptions;

public final class PrecisionLimiter extends Channel {
	public PrecisionLimiter() {
		super("Precision Limiter");
		bankIndex = EffectIds.fx_38;
		// The array length must equal the number of slots written below. Indices 0 through 7 are
		// each assigned once, so no slot stays null.
		sourceChannels = new ParamSpec[8];
		sourceChannels[0] = new ParamSpec("Input Gain", 0, 18, 0.5f, false, false, " dB", 1);
		sourceChannels[1] = new ParamSpec("Output Gain", -18, 0, 0.5f, false, false, " dB", 1);
		sourceChannels[2] = new PercentParam("Squeeze");
		sourceChannels[3] = new ParamSpec("Knee", 0, 10, 1, false, false, " dB", 0);
		sourceChannels[4] = new ParamSpec("Attack", 0.05f, 1, 50, true, false, " ms", 2);
		sourceChannels[5] = new ParamSpec("Release", 20, 2000, 50, true, false, " ms", 0);
		// Stereo Link and Auto Gain take the shared ON_OFF_LABELS list instead of numeric
		// arguments, so the two switches sit together at indices 6 and 7.
		sourceChannels[6] = new ParamSpec("Stereo Link", ChoiceOptions.ON_OFF_LABELS);
		sourceChannels[7] = new ParamSpec("Auto Gain", ChoiceOptions.ON_OFF_LABELS);
	}
}
