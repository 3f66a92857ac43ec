/*
 * Describes the Stereo Tube Stage effect as a Channel with ten parameter slots, after passing its
 * name and EffectIds bank index to the base class. The three PercentParam entries come first,
 * followed by gain, cut filters and two tone gain/frequency pairs.
 */
package com.valtanix.xair.core.data.effect;

import com.valtanix.xair.core.EffectIds;
import com.valtanix.xair.core.data.channel.base2.Channel;
import com.valtanix.xair.core.data.param.kind.ParamSpec;
import com.valtanix.xair.core.data.param.kind.PercentParam;
import com.valtanix.xair.core.data.scale.parameter.LevelParameter;

public final class StereoTubeStage extends Channel {
	public StereoTubeStage() {
		super("Stereo Tube Stage");
		bankIndex = EffectIds.fx_58;
		sourceChannels = new ParamSpec[10];
		// Drive passes a second argument, 5, to PercentParam, while Even and Odd use the
		// one-argument form.
		sourceChannels[0] = new PercentParam("Drive", 5);
		sourceChannels[1] = new PercentParam("Even");
		sourceChannels[2] = new PercentParam("Odd");
		sourceChannels[3] = new LevelParameter("Gain");
		sourceChannels[4] = new ParamSpec("Lo Cut", 20, 200, 50, true, false, " Hz", 1);
		sourceChannels[5] = new ParamSpec("Hi Cut", 4, 20, 50, true, false, " kHz", 1);
		// Bass and treble each occupy two adjacent slots, gain then frequency: bass at 6 and 7,
		// treble at 8 and 9.
		sourceChannels[6] = new LevelParameter("Bass Gain");
		sourceChannels[7] = new ParamSpec("Bass Freq", 50, 400, 50, true, false, " Hz", 0);
		sourceChannels[8] = new LevelParameter("Treble Gain");
		sourceChannels[9] = new ParamSpec("Treble Freq", 1, 10, 50, true, false, " kHz", 1);
	}
}
