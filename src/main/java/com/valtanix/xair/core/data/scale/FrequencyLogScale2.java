/*
 * Maps a 0 to 1 control position exponentially onto frequency across three decades above 20 Hz,
 * and back. roundValue computes 10 raised to log10(20) plus 3 times the position, and toNormalized
 * reverses it.
 */
package com.valtanix.xair.core.data.scale;

import com.valtanix.xair.core.data.format.ValueFormat;
import com.valtanix.xair.core.data.param.Param;

// Logarithmic frequency scale from 20 Hz to 20 kHz
public final class FrequencyLogScale2 extends Param
{
    public FrequencyLogScale2()
    {
        super(0.005f);
    }

    @Override
    public float roundValue(float input)
    {
        float offset = 1.30103f;
        float scale = 3f;
        float computed = offset + scale * input;
        if (computed <= offset)
        {
            return 20f;
        }
        else if (computed >= 4.30103f)
        {
            return 20e3f;
        }
        else
        {
            return ((float) (Math.pow(10, computed)));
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
        // Unlike the 400 Hz scale, this result is not clamped. For example, 40 kHz gives about
        // 1.1, and a zero or negative input gives a non-finite value from log10.
        double offset = 1.30103f;
        double scale = 3f;
        return (float) (- offset + Math.log10(input)) / (float)scale;
    }

    @Override
    public float fromNormalized(float normalizedValue)
    {
        return normalizedValue;
    }

    @Override
    public String formatValue(float input)
    {
        // Switches units at 1000 Hz. Position 0.5 gives about 632.5 Hz, shown with one decimal,
        // and position 0.8 gives about 5023.8 Hz, shown as 5.02 kHz.
        return roundValue(input) < 1000 ? ValueFormat.formatFloat(roundValue(input), 1, false)+" Hz" :
        ValueFormat.formatFloat(roundValue(input)/1000, 2, false)+" kHz";
    }
}
