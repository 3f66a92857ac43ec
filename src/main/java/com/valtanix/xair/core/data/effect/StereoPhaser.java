/*
 * Describes the Stereo Phaser effect as a Channel. The constructor passes its name and EffectIds
 * bank index to the base class and fills twelve parameter slots in index order. Slots 0 to 8 carry
 * the sweep and tone settings, and slots 9 to 11 carry the Attack, Hold and Release timing
 * entries.
 */
package com.valtanix.xair.core.data.effect;

import com.valtanix.xair.core.EffectIds;
import com.valtanix.xair.core.data.channel.base2.Channel;
import com.valtanix.xair.core.data.param.kind.ParamSpec;
import com.valtanix.xair.core.data.param.kind.PercentParam;

public final class StereoPhaser extends Channel {
	public StereoPhaser() {
		super("Stereo Phaser");
		bankIndex = EffectIds.fx_15;
		sourceChannels = new ParamSpec[12];
		// Speed is the only entry in this effect whose second boolean argument is true. Every
		// other numeric entry passes false there.
		sourceChannels[0] = new ParamSpec("Speed", 0.05f, 5f, 50, true, true, " Hz", 2);
		sourceChannels[1] = new PercentParam("Depth");
		sourceChannels[2] = new PercentParam("Reso");
		sourceChannels[3] = new ParamSpec("Base", 0, 50, 2, false, false, "", 0);
		sourceChannels[4] = new ParamSpec("Stages", 2, 12, 1, false, false, "", 0);
		sourceChannels[5] = new PercentParam("Mix");
		sourceChannels[6] = new ParamSpec("Wave", -50, 50, 5, false, false, "", 0);
		sourceChannels[7] = new ParamSpec("Phase", 0, 180, 5, false, false, "", 0);
		sourceChannels[8] = new ParamSpec("Env Mod", -100, 100, 5, false, false, " %", 0);
		// Attack, Hold and Release at indices 9 to 11 are, together with Speed, the only entries
		// here whose first boolean argument is true.
		sourceChannels[9] = new ParamSpec("Attack", 10, 1000, 50, true, false, " ms", 0);
		sourceChannels[10] = new ParamSpec("Hold", 1, 2000, 50, true, false, " ms", 0);
		sourceChannels[11] = new ParamSpec("Release", 10, 1000, 50, true, false, " ms", 0);
	}
}
