/*
 * Maps a normalized position linearly to a trim from −18 dB at 0 to +18 dB at 1. The constructor
 * sets the position to 0, and formatValue prints one decimal with " dB".
 */
package com.valtanix.xair.core.data.scale;

import com.valtanix.xair.core.data.format.ValueFormat;
import com.valtanix.xair.core.data.param.Param;

public final class TrimCurve36dB extends Param {
    public TrimCurve36dB() {
        super(0.0069444445f);
        position = 0.0f;
    }

    private static final float scale = 36.0f;
    private static final float offset = -18.0f;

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
        // Example: 0.5 gives 18 − 18 = 0 dB, so unity sits at the centre, unlike the 32 dB trim.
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
