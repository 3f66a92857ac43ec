/*
 * Maps a normalized position linearly to an attenuation from −60 dB at 0 up to 0 dB at 1. The
 * constructor sets the position to 1, the 0 dB end, and formatValue shows one decimal with " dB".
 */
package com.valtanix.xair.core.data.scale;

import com.valtanix.xair.core.data.format.ValueFormat;
import com.valtanix.xair.core.data.param.Param;

public final class Gain60dBCurve extends Param {
    public Gain60dBCurve() {
        super(0.008333333f);
        position = 1.0f;
    }

    private static final float range = 60.0f;

    @Override
    public final float toNormalized(float value) {
        // Example: −15 dB gives (−15 + 60) / 60 = 0.75, and 0 dB gives 1.
        return (value + range) / range;
    }

    @Override
    public final float fromNormalized(float normalized) {
        return normalized;
    }

    @Override
    public final float roundValue(float normalized) {
        // Example: 0.5 gives 30 − 60 = −30 dB.
        return normalized * range - range;
    }

    @Override
    public final String formatValue(float normalized) {
        return ValueFormat.formatFloat(normalized * range - range, 1, false) + " dB";
    }

    @Override
    public final float clampValue(float value) {
        return value;
    }
}
