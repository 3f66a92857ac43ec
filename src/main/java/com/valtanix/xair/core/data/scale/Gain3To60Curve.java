/*
 * Maps a normalized position linearly to a gain from 3 dB at 0 to 60 dB at 1. toNormalized is the
 * inverse of roundValue, and formatValue prints whole decibels.
 */
package com.valtanix.xair.core.data.scale;

import com.valtanix.xair.core.data.format.ValueFormat;
import com.valtanix.xair.core.data.param.Param;

public final class Gain3To60Curve extends Param {
    public Gain3To60Curve() {
        super(0.015873017f);
    }

    private static final float min_db = 3.0f;
    private static final float range = 57.0f;

    @Override
    public final float toNormalized(float value) {
        // Example: 30 dB gives (30 − 3) / 57 ≈ 0.474, and 3 dB gives 0.
        return (value - min_db) / range;
    }

    @Override
    public final float fromNormalized(float normalized) {
        return normalized;
    }

    @Override
    public final float roundValue(float normalized) {
        // Example: 0.5 gives 3 + 28.5 = 31.5 dB before any formatting.
        return min_db + (range * normalized);
    }

    @Override
    public final String formatValue(float normalized) {
        return ValueFormat.formatFloat(min_db + (range * normalized), 0, false) + " dB";
    }

    @Override
    public final float clampValue(float value) {
        return value;
    }
}
