/*
 * Maps a normalized position linearly to a gain between −15 dB and +15 dB, with 0 dB at the
 * centre. formatValue shows two decimals and " dB".
 */
package com.valtanix.xair.core.data.scale;

import com.valtanix.xair.core.data.format.ValueFormat;
import com.valtanix.xair.core.data.param.Param;

public final class Gain30dBCurve extends Param {
    public Gain30dBCurve() {
        super(0.008333334f);
    }

    private static final float range = 30.0f;

    @Override
    public final float toNormalized(float value) {
        // Inverse of roundValue written around the centre: −15 dB gives −0.5 + 0.5 = 0, and 7.5 dB
        // gives 0.75.
        return (value / range) + 0.5f;
    }

    @Override
    public final float fromNormalized(float normalized) {
        return normalized;
    }

    @Override
    public final float roundValue(float normalized) {
        // Example: 0.25 gives 7.5 − 15 = −7.5 dB.
        return (range * normalized) - 15.0f;
    }

    @Override
    public final String formatValue(float normalized) {
        return ValueFormat.formatFloat((range * normalized) - 15.0f, 2, true) + " dB";
    }

    @Override
    public final float clampValue(float value) {
        return value;
    }
}
