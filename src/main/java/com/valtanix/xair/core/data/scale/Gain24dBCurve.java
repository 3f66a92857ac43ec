/*
 * Maps a normalized position linearly to a gain from −12 dB at 0 to +12 dB at 1. toNormalized is
 * the exact inverse, and formatValue shows one decimal and " dB".
 */
package com.valtanix.xair.core.data.scale;

import com.valtanix.xair.core.data.format.ValueFormat;
import com.valtanix.xair.core.data.param.Param;

public final class Gain24dBCurve extends Param {
    private static final float gain_min = -12.0f;
    private static final float range = 24.0f;

    public Gain24dBCurve() {
        super(0.020833334f);
    }

    @Override
    public final float toNormalized(float value) {
        // Example: 6 dB gives (6 + 12) / 24 = 0.75.
        return (value - gain_min) / range;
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
        // 0.5 gives −12 + 12 = 0 dB, so unity gain sits at the centre.
        return gain_min + (range * normalized);
    }

    @Override
    public final String formatValue(float normalized) {
        return ValueFormat.formatFloat(gain_min + (range * normalized), 1, true) + " dB";
    }
}
