/*
 * Converts a control position to decibels linearly as 32 times the position minus 12, so 0 gives
 * -12, 0.5 gives 4 and 1 gives 20. formatValue prints the same linear result with one decimal and
 * a dB suffix, without the ceilHalf step that GainDbScale uses.
 */
package com.valtanix.xair.core.data.scale;

import com.valtanix.xair.core.data.format.ValueFormat;
import com.valtanix.xair.core.data.param.Param;

public final class GainRangeScale extends Param
{
    public GainRangeScale()
    {
        super(1/144f);
        position = 0;
    }

    @Override
    public float roundValue(float input)
    {
        float at = 32;
        float b = - 12;
        return at * input + b;
    }

    @Override
    public float clampValue(float input)
    {
        return input;
    }

    @Override
    public float toNormalized(float input)
    {
        return 0;
    }

    @Override
    public float fromNormalized(float input)
    {
        return input;
    }

    @Override
    public String getUnit()
    {
        return "Gain";
    }

    @Override
    public String formatValue(float input)
    {
        float at = 32;
        float b = - 12;
        return ValueFormat.formatFloat(at * input + b, 1, false)+ " " + "dB";
    }
}
