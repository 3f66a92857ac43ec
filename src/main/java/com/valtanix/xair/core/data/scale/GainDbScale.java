/*
 * Converts a control position to decibels linearly as 72 times the position minus 12, so 0 gives
 * -12 dB and 0.25 gives 6 dB. formatValue applies the inherited ceilHalf before printing with one
 * decimal and a dB suffix.
 */
package com.valtanix.xair.core.data.scale;

import com.valtanix.xair.core.data.format.ValueFormat;
import com.valtanix.xair.core.data.param.Param;

public final class GainDbScale extends Param
{
    public GainDbScale()
    {
        super(1/144f);
        position = 0;
    }

    @Override
    public float roundValue(float input)
    {
        float a = 72;
        float b = - 12;
        return a * input + b;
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
        float a = 72;
        float b = - 12;
        return ValueFormat.formatFloat(ceilHalf(a * input + b), 1, true) + " " + "dB";
    }

}
