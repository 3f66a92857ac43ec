/*
 * Maps a normalized position proportionally to a ratio from 0 at 0 to 5 at 1, printed with no
 * decimals and no unit.
 */
package com.valtanix.xair.core.data.scale;

import com.valtanix.xair.core.data.format.ValueFormat;
import com.valtanix.xair.core.data.param.Param;

public final class LinearRatioCurve extends Param {
    public LinearRatioCurve() {
        // maxRatio is a compile-time constant, so using it ahead of its declaration still passes
        // 1/5 = 0.2.
        super(1.0f / maxRatio);
    }

    private static final float maxRatio = 5.0f;

    @Override
    public final float roundValue(float normalized) {
        return normalized * maxRatio;
    }

    @Override
    public final float toNormalized(float value) {
        // Inverse of roundValue: 2 gives 0.4.
        return value / maxRatio;
    }

    @Override
    public final float clampValue(float normalized) { return normalized; }

    @Override
    public final float fromNormalized(float normalized) { return normalized; }

    @Override
    public final String formatValue(float normalized) {
        return ValueFormat.formatFloat(maxRatio * normalized, 0, false);
    }
}
