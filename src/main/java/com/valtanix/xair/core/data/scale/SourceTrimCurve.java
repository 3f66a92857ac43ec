/*
 * Maps a normalized position linearly to a trim from −18 dB at 0 to +12 dB at 1. The constructor
 * sets the position to 0, and formatValue prints one decimal with " dB".
 */
package com.valtanix.xair.core.data.scale;

import com.valtanix.xair.core.data.format.ValueFormat;
import com.valtanix.xair.core.data.param.Param;

public final class SourceTrimCurve extends Param {
    public SourceTrimCurve() {
        super(0.0069444445f);
        position = 0.0f;
    }

    private static final float scale = 30.0f;
    private static final float offset = -18.0f;

    @Override
    public final String getUnit() {
        // getUnit returns a label, while the dB suffix is added in formatValue.
        return "Source Trim";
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
        // Example: 0.6 gives 18 − 18 = 0 dB, so unity trim sits at 0.6 rather than at the centre.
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
