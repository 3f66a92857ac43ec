/*
 * Describes a two-side guitar amp effect. The constructor names it, sets its bank index from
 * EffectIds and fills an eighteen-entry table, nine entries per side. No isStereo override is
 * present, so Channel's answer stands.
 */
package com.valtanix.xair.core.data.effect;

import com.valtanix.xair.core.EffectIds;
import com.valtanix.xair.core.data.channel.base2.Channel;
import com.valtanix.xair.core.data.param.kind.ParamSpec;
import com.valtanix.xair.core.data.scale.NamedCurveParams;
import com.valtanix.xair.core.data.scale.parameter.ChoiceOptions;

public final class DualGuitarAmp extends Channel {

    public DualGuitarAmp() {
        super("Dual Guitar Amp");

        bankIndex = EffectIds.fx_55;

        // Per side, eight entries are NamedCurveParams built from a label alone; the array type
        // shows NamedCurveParams is a ParamSpec subtype. The ninth entry, Cabinet, is an on/off
        // choice. Side B repeats side A's order, so B: Preamp sits at index 9 and B: Cabinet at
        // index 17.
        sourceChannels = new ParamSpec[]{
                new NamedCurveParams("A: Preamp"),
                new NamedCurveParams("A: Buzz"),
                new NamedCurveParams("A: Punch"),
                new NamedCurveParams("A: Crunch"),
                new NamedCurveParams("A: Drive"),
                new NamedCurveParams("A: Level"),
                new NamedCurveParams("A: Low"),
                new NamedCurveParams("A: High"),
                new ParamSpec("A: Cabinet", ChoiceOptions.ON_OFF_LABELS),
                new NamedCurveParams("B: Preamp"),
                new NamedCurveParams("B: Buzz"),
                new NamedCurveParams("B: Punch"),
                new NamedCurveParams("B: Crunch"),
                new NamedCurveParams("B: Drive"),
                new NamedCurveParams("B: Level"),
                new NamedCurveParams("B: Low"),
                new NamedCurveParams("B: High"),
                new ParamSpec("B: Cabinet", ChoiceOptions.ON_OFF_LABELS)
        };
    }
}
