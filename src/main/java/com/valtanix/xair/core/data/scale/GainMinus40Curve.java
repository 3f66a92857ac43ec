/*
 * Maps a normalized position linearly to a level from −40 dB at 0 to 0 dB at 1. The constructor
 * sets the position to 0, and formatValue prints whole decibels with " dB".
 */
package com.valtanix.xair.core.data.scale;

import com.valtanix.xair.core.data.format.ValueFormat;
import com.valtanix.xair.core.data.param.Param;

public final class GainMinus40Curve extends Param {
    public GainMinus40Curve() {
        // scale is a compile-time constant, so reading it here, ahead of its declaration, still
        // yields 40 and passes 1/40.
        super(1.0f / scale);
        position = 0.0f;
    }

    private static final float scale = 40.0f;

    @Override
    public final float toNormalized(float value) {
        return 0.0f;
    }

    @Override
    public final float fromNormalized(float normalized) {
        return normalized;
    }

    @Override
    public final float roundValue(float normalized) {
        // Example: 0.75 gives 30 − 40 = −10 dB, and 1 gives 0 dB.
        return scale * normalized - scale;
    }

    @Override
    public final String formatValue(float normalized) {
        return ValueFormat.formatFloat(scale * normalized - scale, 0, false) + " dB";
    }

    @Override
    public final float clampValue(float value) {
        return value;
    }
}
