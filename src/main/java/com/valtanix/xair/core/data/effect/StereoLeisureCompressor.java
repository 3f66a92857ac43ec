/*
 * Describes the Stereo Leisure Compressor effect: the name and EffectIds bank index go to the
 * Channel base, and five parameter slots are filled in order.
 */
package com.valtanix.xair.core.data.effect;

import com.valtanix.xair.core.EffectIds;
import com.valtanix.xair.core.data.channel.base2.Channel;
import com.valtanix.xair.core.data.param.kind.ParamSpec;
import com.valtanix.xair.core.data.scale.parameter.ChoiceOptions;

public final class StereoLeisureCompressor extends Channel {
	public StereoLeisureCompressor() {
		super("Stereo Leisure Compressor");
		bankIndex = EffectIds.fx_44;
		sourceChannels = new ParamSpec[5];
		// The on/off switch comes first at index 0, ahead of the numeric Gain and Peak entries.
		sourceChannels[0] = new ParamSpec("On", ChoiceOptions.ON_OFF_LABELS);
		sourceChannels[1] = new ParamSpec("Gain", 0, 100, 2, false, false, "", 0);
		sourceChannels[2] = new ParamSpec("Peak", 0, 100, 2, false, false, "", 0);
		// Mode lists its two labels inline, Comp then Limit, instead of using a shared
		// ChoiceOptions array.
		sourceChannels[3] = new ParamSpec("Mode", new String[] { "Comp", "Limit" });
		sourceChannels[4] = new ParamSpec("Output Gain", -18, 6, 0.5f, false, false, " dB", 1);
	}
}
