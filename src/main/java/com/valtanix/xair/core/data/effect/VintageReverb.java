/*
 * Describes the Vintage Reverb effect: the name and EffectIds bank index go to the Channel base,
 * and ten parameter slots are filled in index order. Numeric entries mix with a switch, an inline
 * two-label choice and the no-argument LevelParameter and LoCutParameter helpers.
 */
package com.valtanix.xair.core.data.effect;

import com.valtanix.xair.core.EffectIds;
import com.valtanix.xair.core.data.channel.base2.Channel;
import com.valtanix.xair.core.data.param.kind.ParamSpec;
import com.valtanix.xair.core.data.param.kind.PercentParam;
import com.valtanix.xair.core.data.scale.parameter.ChoiceOptions;
import com.valtanix.xair.core.data.scale.parameter.LevelParameter;
import com.valtanix.xair.core.data.scale.parameter.LoCutParameter;

public final class VintageReverb extends Channel {
	public VintageReverb() {
		super("Vintage Reverb");
		bankIndex = EffectIds.fx_6;
		sourceChannels = new ParamSpec[10];
		sourceChannels[0] = new ParamSpec("Predelay", 0, 120, 2, false, false, " ms", 0);
		// Decay is the only entry here whose second boolean argument is true, and its bounds are
		// fractional values.
		sourceChannels[1] = new ParamSpec("Decay", 0.4f, 4.5f, 0.1f, false, true, " s", 1);
		sourceChannels[2] = new PercentParam("Modulate");
		sourceChannels[3] = new ParamSpec("Vintage", ChoiceOptions.ON_OFF_LABELS);
		// Front/Rear lists its two labels inline, Front then Rear.
		sourceChannels[4] = new ParamSpec("Front/Rear", new String[] { "Front", "Rear" });
		// LevelParameter is built without a name here, whereas other effects pass one such as "Out
		// Gain".
		sourceChannels[5] = new LevelParameter();
		sourceChannels[6] = new LoCutParameter();
		// Hi Cut is written out in Hz with its own arguments, while Lo Cut at index 6 comes from
		// the LoCutParameter helper.
		sourceChannels[7] = new ParamSpec("Hi Cut", 10000, 20000, 50, true, false, " Hz", 0);
		// Lo Multi and Hi Multi use fractional bounds, no unit string and the same other
		// arguments.
		sourceChannels[8] = new ParamSpec("Lo Multi", 0.5f, 2, 50, true, false, "", 2);
		sourceChannels[9] = new ParamSpec("Hi Multi", 0.25f, 1, 50, true, false, "", 2);
	}
}
