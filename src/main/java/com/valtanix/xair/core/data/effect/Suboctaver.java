/*
 * Describes the Suboctaver effect as a Channel with ten parameter slots, after passing its name
 * and EffectIds bank index to the base class. The slots form two identical groups of five, A at
 * indices 0 to 4 and B at 5 to 9. Changing one group's layout without the other breaks that fixed
 * offset of 5.
 */
package com.valtanix.xair.core.data.effect;

import com.valtanix.xair.core.EffectIds;
import com.valtanix.xair.core.data.channel.base2.Channel;
import com.valtanix.xair.core.data.param.kind.ParamSpec;
import com.valtanix.xair.core.data.param.kind.PercentParam;
import com.valtanix.xair.core.data.scale.parameter.ChoiceOptions;

public final class Suboctaver extends Channel {
	public Suboctaver() {
		super("Suboctaver");
		bankIndex = EffectIds.fx_20;
		sourceChannels = new ParamSpec[10];
		sourceChannels[0] = new ParamSpec("A: Active", ChoiceOptions.ON_OFF_LABELS);
		// Range uses the shared EQ_BAND_LABELS list in both groups, at index 1 for A and index 6
		// for B.
		sourceChannels[1] = new ParamSpec("A: Range", ChoiceOptions.EQ_BAND_LABELS);
		// Each Direct, Oct1 and Oct2 entry passes 2 as the second PercentParam argument, the same
		// in both groups.
		sourceChannels[2] = new PercentParam("A: Direct", 2);
		sourceChannels[3] = new PercentParam("A: Oct1", 2);
		sourceChannels[4] = new PercentParam("A: Oct2", 2);
		sourceChannels[5] = new ParamSpec("B: Active", ChoiceOptions.ON_OFF_LABELS);
		sourceChannels[6] = new ParamSpec("B: Range", ChoiceOptions.EQ_BAND_LABELS);
		sourceChannels[7] = new PercentParam("B: Direct", 2);
		sourceChannels[8] = new PercentParam("B: Oct1", 2);
		sourceChannels[9] = new PercentParam("B: Oct2", 2);
	}
}
