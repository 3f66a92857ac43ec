/*
 * Formats a LinearCurve value with a shape suffix: the rounded value gets "Tri" when negative and
 * "Squ" otherwise, including zero.
 */
package com.valtanix.xair.core.data.scale.shape;

import com.valtanix.xair.core.data.format.ValueFormat;
import com.valtanix.xair.core.data.param.kind.ParamSpec;
import com.valtanix.xair.core.data.scale.LinearCurve;

public final class WaveShapeScale extends LinearCurve
{
    public WaveShapeScale(ParamSpec spec)
    {
        super(spec);
    }

    @Override
    public String formatValue(float input)
    {
        // Rounds to the inherited resolution before testing the sign, so the suffix follows the
        // number that is shown, not the raw input.
        final float roundValue = roundTo(roundValue(input), resolution);
        return roundValue < 0 ? ValueFormat.formatFloat(roundValue, decimals, false)+"Tri" :
                ValueFormat.formatFloat(roundValue, decimals, false)+"Squ";
    }
}
