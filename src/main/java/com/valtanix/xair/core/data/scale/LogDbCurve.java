/*
 * Maps a normalized position to a value on a falling base-10 scale, from 10 at 0 down to 0.3 at 1.
 * toNormalized inverts it through log10, and formatValue shows one decimal.
 */
package com.valtanix.xair.core.data.scale;

import com.valtanix.xair.core.data.format.ValueFormat;
import com.valtanix.xair.core.data.param.Param;

public final class LogDbCurve extends Param {
    public LogDbCurve() {
        super(0.013888889f);
    }

    private static final float range = -1.5228788f;

    @Override
    public final float toNormalized(float value) {
        // Because range is negative, larger values give smaller positions: 10 gives 0, and 1 gives
        // (0 − 1) / −1.5228788 ≈ 0.657.
        return (float) (Math.log10(value) - 1.0) / range;
    }

    @Override
    public final float roundValue(float normalized) {
        float exponent = (range * normalized) + 1.0f;
        // Lower end of the range is clamped to 0.3.
        if (exponent <= -0.52287877f) {
            return 0.3f;
        }
        return (float) Math.pow(10.0, exponent);
    }

    @Override
    public final String formatValue(float normalized) {
        return ValueFormat.formatFloat(roundValue(normalized), 1, false);
    }

    @Override
    public final float fromNormalized(float normalized) {
        return normalized;
    }

    @Override
    public final float clampValue(float value) {
        return value;
    }
}
