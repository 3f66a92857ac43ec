/*
 * Translates an integer index, passed in as the position, into a fixed code by a lookup.
 * toNormalized, fromNormalized and clampValue pass values through unchanged, and formatValue
 * returns null instead of text.
 */
package com.valtanix.xair.core.data.scale;

import com.valtanix.xair.core.data.param.Param;

public final class RoutingCurve extends Param {
    public RoutingCurve() {
        super(0.0f);
    }

    @Override
    public final float toNormalized(float value) {
        return value;
    }

    @Override
    public final float clampValue(float value) {
        return value;
    }

    @Override
    public final float fromNormalized(float normalized) {
        return normalized;
    }

    @Override
    public final String formatValue(float normalized) {
        return null;
    }

    @Override
    public final float roundValue(float normalized) {
        // The cast truncates toward zero, so 2.9 selects case 2 and −0.5 selects case 0.
        int hw = (int) normalized;
        // Indexes 0 to 4 map to 2, 3, 4, 0 and 1; any other index yields −1.
        switch (hw) {
            case 0: return 2.0f;
            case 1: return 3.0f;
            case 2: return 4.0f;
            case 3: return 0.0f;
            case 4: return 1.0f;
            default: return -1.0f;
        }
    }
}
