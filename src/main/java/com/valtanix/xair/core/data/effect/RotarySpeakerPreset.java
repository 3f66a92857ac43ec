/*
 * Defines the Rotary Speaker effect as a Channel whose setup happens entirely in the constructor.
 * The constructor passes the name to the superclass and takes bankIndex from EffectIds. It then
 * fills eight sourceChannels slots: two speed entries in Hz, three one-argument PercentParam
 * controls around a Balance entry, and two choice parameters.
 */
package com.valtanix.xair.core.data.effect;

import com.valtanix.xair.core.EffectIds;
import com.valtanix.xair.core.data.channel.base2.Channel;
import com.valtanix.xair.core.data.scale.parameter.ChoiceOptions;
import com.valtanix.xair.core.data.param.kind.ParamSpec;
import com.valtanix.xair.core.data.param.kind.PercentParam;

public final class RotarySpeakerPreset extends Channel {
    public RotarySpeakerPreset() {
        super("Rotary Speaker");
        this.bankIndex = EffectIds.fx_18;
        this.sourceChannels = new ParamSpec[8];
        this.sourceChannels[0] = new ParamSpec("Lo Speed", 0.1f, 4.0f, 50.0f, true, true, " Hz", 2);
        this.sourceChannels[1] = new ParamSpec("Hi Speed", 2.0f, 10.0f, 50.0f, true, true, " Hz", 2);
        this.sourceChannels[2] = new PercentParam("Accel");
        this.sourceChannels[3] = new PercentParam("Distance");
        this.sourceChannels[4] = new ParamSpec("Balance", -100.0f, 100.0f, 5.0f, false, false, " %", 0);
        this.sourceChannels[5] = new PercentParam("Mix");
        this.sourceChannels[6] = new ParamSpec("Stop", ChoiceOptions.ON_OFF_LABELS);
        // The Slow/Fast labels are passed inline rather than taken from ChoiceOptions, so their
        // order is set only here.
        this.sourceChannels[7] = new ParamSpec("Rot/S", new String[]{"Slow", "Fast"});
    }
}
