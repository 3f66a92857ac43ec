/*
 * Maps a normalized position to a delay in milliseconds on a base-10 logarithmic scale spanning
 * five decades, from 0.02 ms at 0 to 2000 ms at 1. toDelayMs does the forward mapping shared by
 * roundValue and formatValue, and toNormalized inverts it with log10. formatValue shows fewer
 * decimals as the delay grows.
 */
package com.valtanix.xair.core.data.scale;

import com.valtanix.xair.core.data.format.ValueFormat;
import com.valtanix.xair.core.data.param.Param;

public final class DelayMsCurve extends Param {
    public DelayMsCurve() {
        super(0.00990099f);
    }

    private static final float range = 5.0f;

    // Range: 10^(-1.69897) ≈ 0.02ms (hw=0) to 10^(3.30103) ≈ 2000ms (hw=1)
    private static final float minLog = -1.69897f;
    private static final float maxLog =  3.30103f;

    // ── Conversion ─────────────────────────────────────────────────
    // ms = 10^(-1.69897 + hw * range)
    // hw = (log10(ms) - minLog) / range

    private static float toDelayMs(float normalized) {
        // The exponent runs from −1.69897 at 0 to 3.30103 at 1; for example 0.5 gives 0.80103,
        // about 6.32 ms.
        float scaled = minLog + range * normalized;
        // Clamp to the ends of the range
        if (scaled <= minLog) return 0.02f;
        if (scaled >= maxLog) return 2000.0f;
        return (float) Math.pow(10.0, scaled);
    }

    @Override
    public final float roundValue(float normalized) {
        return toDelayMs(normalized);
    }

    @Override
    public final float toNormalized(float value) {
        // For example 20 ms gives (1.30103 + 1.69897) / 5 = 0.6; a value of 0 makes log10 return
        // −infinity, and a negative value makes it return NaN.
        return (float) (Math.log10(value) - minLog) / range;
    }

    @Override
    public final float clampValue(float value) { return value; }

    @Override
    public final float fromNormalized(float normalized) { return normalized; }

    @Override
    public final String formatValue(float normalized) {
        float delayMs = toDelayMs(normalized);
        // Precision falls in three bands: under 10 ms two decimals (6.32 ms), under 100 ms one
        // decimal, otherwise none (2000 ms).
        if (delayMs < 10.0f) {
            return ValueFormat.formatFloat(delayMs, 2, false) + " ms";
        }
        if (delayMs < 100.0f) {
            return ValueFormat.formatFloat(delayMs, 1, false) + " ms";
        }
        return ValueFormat.formatFloat(delayMs, 0, false) + " ms";
    }
}
