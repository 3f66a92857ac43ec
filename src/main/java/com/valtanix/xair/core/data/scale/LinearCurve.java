/*
 * Builds a linear curve from a ParamSpec: min sets the offset, max − min the span, step both the
 * display resolution and the step fraction, type the decimal count, and unit the suffix.
 * formatValue rounds with roundTo to the resolution before printing.
 */
package com.valtanix.xair.core.data.scale;

import com.valtanix.xair.core.data.format.ValueFormat;
import com.valtanix.xair.core.data.param.Param;
import com.valtanix.xair.core.data.param.kind.ParamSpec;

public class LinearCurve extends Param {
    protected float minValue;
    protected float range;
    public float resolution;
    public int decimals;
    protected String unit;

    public LinearCurve(ParamSpec spec) {
        super(0.0f);
        minValue = spec.min;
        range = spec.max - minValue;
        resolution = spec.step;
        // The step is expressed as a fraction of the span: min 0, max 10 and step 0.5 give 1 / (10
        // / 0.5) = 0.05.
        step = 1.0f / (range / spec.step);
        decimals = spec.type;
        unit = spec.unit;
    }

    // ── Conversion ─────────────────────────────────────────────────
    // v = minValue + range * hw
    // hw = (v - minValue) / range

    @Override
    public final float toNormalized(float value) {
        // The inverse of roundValue; a spec whose max equals its min makes range 0, so this
        // division gives infinity or NaN.
        return (value - minValue) / range;
    }

    @Override
    public final float fromNormalized(float normalized) { return normalized; }

    @Override
    public final float clampValue(float value) { return value;
    }

    @Override
    public final float roundValue(float normalized) {
        return range * normalized + minValue;
    }

    @Override
    public String formatValue(float normalized) {
        float v = roundValue(normalized);
        return ValueFormat.formatFloat(roundTo(v, resolution), decimals, false) + unit;
    }
}
