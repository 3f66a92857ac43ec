/*
 * Maps a 0 to 1 control position exponentially onto frequency and back. roundValue raises 10 to
 * the power log10(20) plus the position times log10(20), and toNormalized inverts that.
 * formatValue prints the resulting frequency in whole hertz.
 */
package com.valtanix.xair.core.data.scale;

import com.valtanix.xair.core.data.format.ValueFormat;
import com.valtanix.xair.core.data.param.Param;

// Logarithmic frequency scale from 20 Hz to 400 Hz
public final class FrequencyLogScale extends Param
{
    public FrequencyLogScale()
    {
        super(0.00990099f);
    }

    @Override
    public float roundValue(float input)
    {
        // For input 0.5 the exponent is 1.951545, giving about 89.4 Hz, the geometric mean of 20
        // and 400. Inputs at either end, or beyond them, return exactly 20 or 400.
        float offset = 1.30103f;
        float scale = 1.30103f;
        float computed = offset + scale * input;
        if (computed <= offset)
        {
            return 20.0f;
        }
        else if (computed >= 2.60206f)
        {
            return 400.0f;
        }
        else
        {
            return (float) (Math.pow(10, computed));
        }
    }

    @Override
    public float clampValue(float input)
    {
        return input;
    }


    @Override
    public float toNormalized(float input)
    {
        float offset = 1.30103f;
        float scale = 1.30103f;
        // The result is clamped to 0..1, so frequencies outside the range map to the ends. For
        // example, 89.4 Hz maps back to 0.5.
        float value = (- offset + (float) Math.log10(input)) / scale;

        return value < 0 ? 0 : value > 1.0f ? 1.0f : value;
    }

    @Override
    public float fromNormalized(float normalizedValue)
    {
        return normalizedValue;
    }

    @Override
    public String formatValue(float input)
    {
        return ValueFormat.formatFloat(roundValue(input), 0, false) + " " + "Hz";
    }
}
