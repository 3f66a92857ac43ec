/*
 * Describes the Tremolo / Panner effect as a Channel with nine parameter slots, after passing its
 * name and EffectIds bank index to the base class. Only the Wave slot needs extra setup: its scale
 * is replaced before the slot is stored. The three timing entries fill indices 6 to 8.
 */
package com.valtanix.xair.core.data.effect;

import com.valtanix.xair.core.EffectIds;
import com.valtanix.xair.core.data.channel.base2.Channel;
import com.valtanix.xair.core.data.param.kind.BalanceParam;
import com.valtanix.xair.core.data.param.kind.ParamSpec;
import com.valtanix.xair.core.data.param.kind.PercentParam;
import com.valtanix.xair.core.data.scale.shape.WaveShapeScale;

public final class TremoloPanner extends Channel {
	public TremoloPanner() {
		super("Tremolo / Panner");
		bankIndex = EffectIds.fx_19;
		sourceChannels = new ParamSpec[9];
		sourceChannels[0] = new ParamSpec("Speed", 0.05f, 5, 50, true, true, " Hz", 2);
		sourceChannels[1] = new ParamSpec("Phase", 0, 180, 5, false, false, "", 0);
		// Wave is built as a BalanceParam with an empty unit string, so its scale can be swapped
		// before it goes into the array.
		BalanceParam waveParam = new BalanceParam("Wave", "");
		// The WaveShapeScale receives the very param it is assigned to, so the param and its scale
		// refer to each other. The param must already exist at this point, which is why this step
		// sits between construction and storing.
		waveParam.param = new WaveShapeScale(waveParam);
		sourceChannels[2] = waveParam;
		// Depth and both envelope percentages pass 5 as the second PercentParam argument.
		sourceChannels[3] = new PercentParam("Depth", 5);
		sourceChannels[4] = new PercentParam("Env Speed", 5);
		sourceChannels[5] = new PercentParam("Env Depth", 5);
		sourceChannels[6] = new ParamSpec("Attack", 10, 1000, 50, true, false, " ms", 0);
		sourceChannels[7] = new ParamSpec("Hold", 1, 2000, 50, true, false, " ms", 0);
		sourceChannels[8] = new ParamSpec("Release", 10, 1000, 50, true, false, " ms", 0);
	}
}
