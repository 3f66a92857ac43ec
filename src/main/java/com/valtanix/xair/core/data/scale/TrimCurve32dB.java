/*
 * Maps a normalized position linearly to a trim from −12 dB at 0 to +20 dB at 1. The constructor
 * sets the position to 0, and formatValue prints one decimal with " dB".
 */
package com.valtanix.xair.core.data.scale;

import com.valtanix.xair.core.data.format.ValueFormat;
import com.valtanix.xair.core.data.param.Param;

public final class TrimCurve32dB extends Param {
    public TrimCurve32dB() {
        super(0.0069444445f);
        position = 0.0f;
    }

    private static final float scale = 32.0f;
    private static final float offset = -12.0f;

    @Override
    public final String getUnit() {
        // getUnit returns a label; the dB suffix comes from formatValue.
        return "Trim";
    }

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
        // Example: 0.375 gives 12 − 12 = 0 dB, the unity point, which lies below the centre.
        return (scale * normalized) + offset;
    }

    @Override
    public final String formatValue(float normalized) {
        return ValueFormat.formatFloat((scale * normalized) + offset, 1, false) + " dB";
    }

    @Override
    public final float clampValue(float value) {
        return value;
    }
}
