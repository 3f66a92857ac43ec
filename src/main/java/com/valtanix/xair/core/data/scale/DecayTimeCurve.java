/*
 * Maps a normalized position linearly onto a decay time in seconds, from −0.25 at 0 up to 15.5 at
 * 1. formatValue prints that time with one decimal followed by " s".
 */
package com.valtanix.xair.core.data.scale;

import com.valtanix.xair.core.data.format.ValueFormat;
import com.valtanix.xair.core.data.param.Param;

public final class DecayTimeCurve extends Param {
    private static final float range = 15.75f;
    private static final float offset = -0.25f;

    public DecayTimeCurve() {
        super(0.05263158f);
    }

    @Override
    public final String getUnit() {
        // getUnit returns a label rather than a unit symbol; the seconds suffix is appended in
        // formatValue instead.
        return "Decay";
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
    public final float clampValue(float value) {
        return value;
    }

    @Override
    public final float roundValue(float normalized) {
        // Example: 0.5 gives 15.75 × 0.5 − 0.25 = 7.625 seconds.
        return (range * normalized) + offset;
    }

    @Override
    public final String formatValue(float normalized) {
        // Repeats roundValue's formula rather than calling it, so a change to one must be copied
        // to the other.
        return ValueFormat.formatFloat((range * normalized) + offset, 1, false) + " s";
    }
}
