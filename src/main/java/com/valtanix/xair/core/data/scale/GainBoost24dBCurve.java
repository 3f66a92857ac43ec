/*
 * Maps a normalized position proportionally to a boost from 0 dB at 0 to 24 dB at 1. The
 * constructor sets the position to 0, and formatValue prints one decimal with " dB".
 */
package com.valtanix.xair.core.data.scale;

import com.valtanix.xair.core.data.format.ValueFormat;
import com.valtanix.xair.core.data.param.Param;

public final class GainBoost24dBCurve extends Param {
    public GainBoost24dBCurve() {
        super(0.020833334f);
        position = 0.0f;
    }

    private static final float scale = 24.0f;

    @Override
    public final float toNormalized(float value) {
        // Inverse of roundValue: 6 dB gives 0.25, and 24 dB gives 1.
        return value / scale;
    }

    @Override
    public final float fromNormalized(float normalized) {
        return normalized;
    }

    @Override
    public final float roundValue(float normalized) {
        // There is no offset, so position 0 stays at 0 dB and 0.5 gives 12 dB.
        return normalized * scale;
    }

    @Override
    public final String formatValue(float normalized) {
        return ValueFormat.formatFloat(scale * normalized, 1, false) + " dB";
    }

    @Override
    public final float clampValue(float value) {
        return value;
    }
}
