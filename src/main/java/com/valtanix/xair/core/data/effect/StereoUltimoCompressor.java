/*
 * Describes the Stereo Ultimo Compressor effect: the name and EffectIds bank index go to the
 * Channel base, and six parameter slots are filled in index order.
 */
package com.valtanix.xair.core.data.effect;

import com.valtanix.xair.core.EffectIds;
import com.valtanix.xair.core.data.channel.base2.Channel;
import com.valtanix.xair.core.data.param.kind.ParamSpec;
import com.valtanix.xair.core.data.scale.parameter.ChoiceOptions;

public final class StereoUltimoCompressor extends Channel {
	public StereoUltimoCompressor() {
		super("Stereo Ultimo Compressor");
		bankIndex = EffectIds.fx_46;
		sourceChannels = new ParamSpec[6];
		sourceChannels[0] = new ParamSpec("Active", ChoiceOptions.ON_OFF_LABELS);
		sourceChannels[1] = new ParamSpec("Input", -48, 0, 1, false, false, " dB", 0);
		sourceChannels[2] = new ParamSpec("Output", -48, 0, 1, false, false, " dB", 0);
		// Attack and Release share identical arguments and no unit string, unlike Input and
		// Output, which carry " dB".
		sourceChannels[3] = new ParamSpec("Attack", 1, 7, 0.5f, false, false, "", 1);
		sourceChannels[4] = new ParamSpec("Release", 1, 7, 0.5f, false, false, "", 1);
		// Ratio's labels are plain strings kept in the order written, and they include the
		// non-numeric "All" as the fifth entry.
		sourceChannels[5] = new ParamSpec("Ratio", new String[] { "4", "8", "12", "20", "All" });
	}
}
