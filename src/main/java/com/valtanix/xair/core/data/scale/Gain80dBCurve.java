/*
 * Maps a normalized position linearly to a level from −80 dB at 0 to 0 dB at 1, inverted by
 * toNormalized. formatValue shows one decimal and " dB".
 */
package com.valtanix.xair.core.data.scale;

import com.valtanix.xair.core.data.format.ValueFormat;
import com.valtanix.xair.core.data.param.Param;

public final class Gain80dBCurve extends Param {
    public Gain80dBCurve() {
        super(0.00625f);
    }

    private static final float range = 80.0f;

    @Override
    public final float toNormalized(float value) {
        // Example: −20 dB gives (−20 + 80) / 80 = 0.75.
        return (value + range) / range;
    }

    @Override
    public final float fromNormalized(float normalized) {
        return normalized;
    }

    @Override
    public final String formatValue(float normalized) {
        return ValueFormat.formatFloat(normalized * range - range, 1, true) + " dB";
    }

    @Override
    public final float clampValue(float value) {
        return value;
    }

    @Override
    public final float roundValue(float normalized) {
        // Example: 0.25 gives 20 − 80 = −60 dB.
        return normalized * range - range;
    }
}
