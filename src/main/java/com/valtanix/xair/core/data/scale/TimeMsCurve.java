/*
 * Maps a normalized position proportionally to a time from 0 to 120 ms, printed in whole
 * milliseconds with " ms".
 */
package com.valtanix.xair.core.data.scale;

import com.valtanix.xair.core.data.format.ValueFormat;
import com.valtanix.xair.core.data.param.Param;

public final class TimeMsCurve extends Param {
    public TimeMsCurve() {
        // maxMs is a compile-time constant, so it already reads 120 here, giving a step of 1/120.
        super(1.0f / maxMs);
    }

    private static final float maxMs = 120.0f;

    @Override
    public final float toNormalized(float value) {
        // Inverse of roundValue: 30 ms gives 0.25.
        return value / maxMs;
    }

    @Override
    public final float fromNormalized(float normalized) {
        return normalized;
    }

    @Override
    public final float roundValue(float normalized) {
        return maxMs * normalized;
    }

    @Override
    public final String formatValue(float normalized) {
        return ValueFormat.formatFloat(maxMs * normalized, 0, false) + " ms";
    }

    @Override
    public final float clampValue(float value) {
        return value;
    }
}
