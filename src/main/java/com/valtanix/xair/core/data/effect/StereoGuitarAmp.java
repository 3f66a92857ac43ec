/*
 * Describes the Stereo Guitar Amp effect: its name and EffectIds bank index go to the Channel
 * base, and nine parameter slots are filled in fixed order.
 */
package com.valtanix.xair.core.data.effect;

import com.valtanix.xair.core.EffectIds;
import com.valtanix.xair.core.data.channel.base2.Channel;
import com.valtanix.xair.core.data.param.kind.ParamSpec;
import com.valtanix.xair.core.data.scale.NamedCurveParams;
import com.valtanix.xair.core.data.scale.parameter.ChoiceOptions;

public final class StereoGuitarAmp extends Channel {
	public StereoGuitarAmp() {
		super("Stereo Guitar Amp");
		bankIndex = EffectIds.fx_56;
		sourceChannels = new ParamSpec[9];
		// Slots 0 through 7 are all NamedCurveParams built from a name alone, so their numeric
		// behaviour comes from that class rather than from arguments here.
		sourceChannels[0] = new NamedCurveParams("Preamp");
		sourceChannels[1] = new NamedCurveParams("Buzz");
		sourceChannels[2] = new NamedCurveParams("Punch");
		sourceChannels[3] = new NamedCurveParams("Crunch");
		sourceChannels[4] = new NamedCurveParams("Drive");
		sourceChannels[5] = new NamedCurveParams("Level");
		sourceChannels[6] = new NamedCurveParams("Low");
		sourceChannels[7] = new NamedCurveParams("High");
		// Cabinet is the only switch and takes the last index, 8, of the nine slots.
		sourceChannels[8] = new ParamSpec("Cabinet", ChoiceOptions.ON_OFF_LABELS);
	}
}
