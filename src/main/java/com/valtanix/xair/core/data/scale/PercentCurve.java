package com.valtanix.xair.core.data.scale;

import com.valtanix.xair.core.data.format.ValueFormat;
import com.valtanix.xair.core.data.param.Param;

public final class PercentCurve extends Param {
    public PercentCurve() {
        // 1/20 gives 5% steps.
        super(1.0f / steps);
        // Starts at normalized 1, which reads as 100%.
        position = 1.0f;
    }

    private static final float steps = 20.0f;

    @Override
    public final float toNormalized(float value) {
        return value / 100.0f;
    }

    @Override
    public final float fromNormalized(float normalized) {
        return normalized;
    }

    @Override
    public final float roundValue(float normalized) {
        return 100.0f * normalized;
    }

    @Override
    public final String formatValue(float normalized) {
        // roundTo uses a grain of 5, matching the 5% step.
        return ValueFormat.formatFloat(roundTo(100.0f * normalized, 5.0f), 1, false) + " %";
    }

    @Override
    public final float clampValue(float value) {
        return value;
    }
}
