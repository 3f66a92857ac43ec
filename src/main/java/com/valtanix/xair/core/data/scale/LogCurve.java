/*
 * Builds a base-10 logarithmic curve from a ParamSpec. The constructor stores log10 of min and the
 * log span up to max; roundValue raises 10 to the interpolated exponent, and toNormalized takes
 * log10 back. formatValue prints roundValue's result with the spec's decimal count and unit.
 */
package com.valtanix.xair.core.data.scale;

import com.valtanix.xair.core.data.format.ValueFormat;
import com.valtanix.xair.core.data.param.Param;
import com.valtanix.xair.core.data.param.kind.ParamSpec;

public final class LogCurve extends Param {
    private float logMin;
    private float logRange;
    private int decimals;
    private String unit;

    public LogCurve(ParamSpec spec) {
        super(0.0f);
        // min must be above 0: log10 of 0 is −infinity and of a negative number is NaN, and that
        // result then spreads to every conversion.
        logMin = (float) Math.log10((double) spec.min);
        logRange = (float)(Math.log10((double) spec.max) - (double) logMin);
        // Unlike LinearCurve, this treats the spec's step as a count of steps, so a step of 100
        // gives 0.01.
        step = 1.0f / spec.step;
        decimals = spec.type;
        unit = spec.unit;
    }

    // ── Conversion ─────────────────────────────────────────────────
    // v = 10^(logMin + hw * logRange)
    // hw = (log10(v) - logMin) / logRange

    @Override
    public final float toNormalized(float value) {
        return (float)((Math.log10((double) value) - (double) logMin) / (double) logRange);
    }

    @Override
    public final float fromNormalized(float normalized) { return normalized; }

    @Override
    public final float clampValue(float value) { return value; }

    @Override
    public final String formatValue(float normalized) {
        return ValueFormat.formatFloat(roundValue(normalized), decimals, false) + unit;
    }

    @Override
    public final float roundValue(float normalized) {
        // Example: with min 20 and max 20000, logRange is 3, so 0.5 gives 10^(1.30103 + 1.5) ≈
        // 632.5.
        return (float) Math.pow(10.0, (double)(logRange * normalized + logMin));
    }
}
