/*
 * Maps a normalized position in 0..1 onto a balance value along a straight line, from −100 at 0 to
 * +100 at 1. roundValue gives that value, toNormalized inverts it, and formatValue renders it with
 * no decimals and no unit.
 */
package com.valtanix.xair.core.data.scale;

import com.valtanix.xair.core.data.format.ValueFormat;
import com.valtanix.xair.core.data.param.Param;

public final class BalanceCurve extends Param {
    private static final float range = 200.0f;
    private static final float offset = -100.0f;

    public BalanceCurve() {
        super(0.01f);
    }

    @Override
    public final float toNormalized(float value) {
        return (100.0f + value) / range;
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
        // Example: 0.25 gives 200 × 0.25 − 100 = −50, and 0.5 gives 0, the centre.
        return (range * normalized) + offset;
    }

    @Override
    public final String formatValue(float normalized) {
        float value = (range * normalized) + offset;
        return ValueFormat.formatFloat(roundTo(value, 2.0f), 0, false);
    }
}
