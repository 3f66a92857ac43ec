/*
 * Describes a two-side tube stage effect. The constructor names it, sets its bank index from
 * EffectIds and fills a twenty-entry table: ten entries for side A, then the same ten for side B.
 * No isStereo override is present, so Channel's answer applies.
 */
package com.valtanix.xair.core.data.effect;

import com.valtanix.xair.core.EffectIds;
import com.valtanix.xair.core.data.channel.base2.Channel;
import com.valtanix.xair.core.data.param.kind.ParamSpec;
import com.valtanix.xair.core.data.param.kind.PercentParam;
import com.valtanix.xair.core.data.scale.parameter.LevelParameter;

public final class DualTubeStage extends Channel {

    public DualTubeStage() {
        super("Dual Tube Stage");

        bankIndex = EffectIds.fx_57;

        // Each side mixes three kinds of entry. PercentParam covers Drive (given an extra 5.0f),
        // Even and Odd. LevelParameter, a ParamSpec subtype by the array type, covers the three
        // gain entries. Numeric ParamSpecs cover the four frequency entries, all with the first
        // flag true and 50.0f as the third number. Units differ by band: Lo Cut 20 to 200 Hz, Hi
        // Cut 4 to 20 kHz, Bass Freq 50 to 400 Hz with 0 as the last argument, Treble Freq 1 to 10
        // kHz.
        sourceChannels = new ParamSpec[]{
                new PercentParam("A: Drive", 5.0f),
                new PercentParam("A: Even"),
                new PercentParam("A: Odd"),
                new LevelParameter("A: Gain"),
                new ParamSpec("A: Lo Cut", 20.0f, 200.0f, 50.0f, true, false, " Hz", 1),
                new ParamSpec("A: Hi Cut", 4.0f, 20.0f, 50.0f, true, false, " kHz", 1),
                new LevelParameter("A: Bass Gain"),
                new ParamSpec("A: Bass Freq", 50.0f, 400.0f, 50.0f, true, false, " Hz", 0),
                new LevelParameter("A: Treble Gain"),
                new ParamSpec("A: Treble Freq", 1.0f, 10.0f, 50.0f, true, false, " kHz", 1),

                new PercentParam("B: Drive", 5.0f),
                new PercentParam("B: Even"),
                new PercentParam("B: Odd"),
                new LevelParameter("B: Gain"),
                new ParamSpec("B: Lo Cut", 20.0f, 200.0f, 50.0f, true, false, " Hz", 1),
                new ParamSpec("B: Hi Cut", 4.0f, 20.0f, 50.0f, true, false, " kHz", 1),
                new LevelParameter("B: Bass Gain"),
                new ParamSpec("B: Bass Freq", 50.0f, 400.0f, 50.0f, true, false, " Hz", 0),
                new LevelParameter("B: Treble Gain"),
                new ParamSpec("B: Treble Freq", 1.0f, 10.0f, 50.0f, true, false, " kHz", 1)
        };

    }
}
