/*
 * Defines the fourteen parameter slots of a Channel subclass named "Mood Filter" and tags it with
 * EffectIds.fx_17. The slots combine numeric ranges with units, percent parameters and four choice
 * lists, and each slot reads its name from the static label array at the same index.
 */
package com.valtanix.xair.core.data.effect;

import com.valtanix.xair.core.EffectIds;
import com.valtanix.xair.core.data.channel.base2.Channel;
import com.valtanix.xair.core.data.param.kind.ParamSpec;
import com.valtanix.xair.core.data.param.kind.PercentParam;
import com.valtanix.xair.core.data.scale.parameter.ChoiceOptions;

public final class MoodFilterEffect extends Channel
{
    public MoodFilterEffect()
    {
        super("Mood Filter");

        bankIndex = EffectIds.fx_17;

        sourceChannels = new ParamSpec[14];

        sourceChannels[0] = new ParamSpec(label[0], 0.05f, 20f, 50, true,
                true, " Hz", 2);
        sourceChannels[1] = new PercentParam(label[1]);

        sourceChannels[2] = new PercentParam(label[2], 5.0f);
        sourceChannels[3] = new ParamSpec(label[3], 20f, 15000f, 50, true,
                false, " Hz", 0);

        sourceChannels[4] = new ParamSpec(label[4],
                                          new String[]{ "LP", "HP", "BP", "NO" });
        sourceChannels[5] = new PercentParam(label[5]);

        // This slot has seven options. Slot 4 has four options, and slots 12 and 13 have two each.
        sourceChannels[6] = new ParamSpec(label[6],
                                          new String[]
                                                  { "TRI", "SIN", "SAW", "SAW-", "RMP", "SQU", "RND" });
        sourceChannels[7] = new ParamSpec(label[7], 0, 180f, 5, false,
                false, "", 0);

        sourceChannels[8] = new ParamSpec(label[8], -100f, 100f, 5, false,
                false, " %", 0);
        sourceChannels[9] = new ParamSpec(label[9], 10f, 250f, 50, true,
                false, " ms", 0);

        sourceChannels[10] = new ParamSpec(label[10], 10f, 500f, 50, true,
                false, " ms", 0);
        sourceChannels[11] = new PercentParam(label[11]);

        sourceChannels[12] = new ParamSpec(label[12], new String[]
        { "2", "4" });
        // ON_OFF_LABELS is a shared public array from ChoiceOptions, also used by
        // MsCompressorEffect. Its elements can be changed, and a change would affect every slot
        // built with it.
        sourceChannels[13] = new ParamSpec(label[13],
                                           ChoiceOptions.ON_OFF_LABELS);
    }
    /**
     * Holds fourteen names, one per slot. The count must equal the length of sourceChannels,
     * because slot 13 reads label[13].
     */
    private static final String [] label = "Speed;Depth;Reso;Base;Mode;Mix;Wave;Phase;Env Mod;Attack;Release;Drive;Poles;Side Chain".split(";");

}
