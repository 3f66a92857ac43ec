package com.valtanix.xair.core.data.scale;

import com.valtanix.xair.core.data.format.ValueFormat;
import com.valtanix.xair.core.data.param.Param;

/**
 * 0..1 maps linearly to 0..maxMs milliseconds.
 */
public final class LinearMsCurve extends Param {
    public LinearMsCurve() {
        super(1.0f / maxMs);
    }

    private static final float maxMs = 200.0f;

    @Override
    public final float toNormalized(float value) {
        return value / maxMs;
    }

    @Override
    public final float fromNormalized(float normalized) {
        return normalized;
    }

    @Override
    public final float clampValue(float value) {
        return value;
    }

    @Override
    public final float roundValue(float normalized) {
        return maxMs * normalized;
    }

    @Override
    public final String formatValue(float normalized) {
        return ValueFormat.formatFloat(maxMs * normalized, 0, false) + " ms";
    }
}
