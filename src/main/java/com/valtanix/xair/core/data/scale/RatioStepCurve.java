/*
 * Maps a normalized position onto one of twelve fixed ratios, from 1.1 at 0 to 100 at 1, by
 * rounding the position times 11 to the nearest index. fromNormalized returns that index, and
 * clampValue turns an index back into a position.
 */
package com.valtanix.xair.core.data.scale;

import com.valtanix.xair.core.data.format.ValueFormat;
import com.valtanix.xair.core.data.param.Param;

public final class RatioStepCurve extends Param {
    /**
     * The step and every index calculation use ratios.length − 1, which is 11 for these twelve
     * entries.
     */
    public static float[] ratios = {1.1f, 1.3f, 1.5f, 2.0f, 2.5f, 3.0f, 4.0f, 5.0f, 7.0f, 10.0f, 20.0f, 100.0f};

    public RatioStepCurve() {
        super(1.0f / (float)(ratios.length - 1));
    }

    @Override
    public final float toNormalized(float value) {
        return 0.0f;
    }

    @Override
    public final float clampValue(float value) {
        return value / (float)(ratios.length - 1);
    }

    @Override
    public final float fromNormalized(float normalized) {
        float idx = Math.round(normalized * (float)(ratios.length - 1));
        return idx;
    }

    @Override
    public final float roundValue(float normalized) {
        int idx = Math.round(normalized * (float)(ratios.length - 1));
        // Example: 0.5 gives round(5.5) = 6 and the ratio 4.0; a position far enough outside 0..1
        // gives an index outside the array and throws ArrayIndexOutOfBoundsException.
        return ratios[idx];
    }

    @Override
    public final String formatValue(float normalized) {
        return ValueFormat.formatFloat(roundValue(normalized), 1, false);
    }
}
