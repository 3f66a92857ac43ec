/*
 * Maps a normalized position to a delay of 5 to 4000 ms on a base-10 logarithmic scale.
 * toLongDelayMs builds the forward value that roundValue and formatValue both use, and
 * toNormalized undoes it with log10. Displayed values are whole milliseconds.
 */
package com.valtanix.xair.core.data.scale;

import com.valtanix.xair.core.data.format.ValueFormat;
import com.valtanix.xair.core.data.param.Param;

public final class DelayMsLogCurve extends Param {
    public DelayMsLogCurve() {
        super(0.00990099f);
    }

    private static final float range = 2.90309f;

    // Range: 10^0.69897 = 5ms (hw=0)
    //     to 10^(0.69897+2.90309) = 4000ms (hw=1)
    private static final float minLogMs = 0.69897f;     // log10(5)

    // ── Conversion ─────────────────────────────────────────────────
    // ms = 10^(0.69897 + hw * range)
    // hw = (log10(ms) - 0.69897) / range

    private static float toLongDelayMs(float normalized) {
        // Example: 0.5 gives the exponent 0.69897 + 1.451545 = 2.150515, about 141 ms.
        float scaled = minLogMs + range * normalized;
        if (scaled <= minLogMs) return 5f;
        // 3.60206 is minLogMs + range, so position 1 returns exactly 4000, and positions past it
        // are held there, just as positions at or below 0 are held at 5.
        if (scaled >= 3.60206f) return 4000f;
        return (float) Math.pow(10.0, scaled);
    }

    @Override
    public final float toNormalized(float value) {
        // For example 500 ms gives (2.69897 − 0.69897) / 2.90309 ≈ 0.689; a value of 0 or below
        // gives −infinity or NaN from log10.
        return (float) ((Math.log10(value) - minLogMs) / range);
    }

    @Override
    public final float clampValue(float value) { return value; }

    @Override
    public final float fromNormalized(float normalized) { return normalized; }

    @Override
    public final String formatValue(float normalized) {
        return ValueFormat.formatFloat(toLongDelayMs(normalized), 0, false) + " ms";
    }

    @Override
    public final float roundValue(float normalized) {
        return toLongDelayMs(normalized);
    }
}
