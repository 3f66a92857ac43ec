package com.valtanix.xair.core.data.scale;

import com.valtanix.xair.core.data.format.ValueFormat;
import com.valtanix.xair.core.data.param.Param;

public final class Pan30Curve extends Param {
    public Pan30Curve() {
        // 0.016666668 is 1/60, so each step moves 0.5 dB across 30 dB.
        super(0.016666668f);
    }

    private static final float range = 30.0f;
    private static final float halfRange = 15.0f;

    // ── Conversion ─────────────────────────────────────────────────
    // dB = hw * range - halfRange
    // hw = (dB + halfRange) / range

    @Override
    public final String formatValue(float normalized) {
        // -15..+15 dB, with 0 dB at 0.5.
        float db = normalized * range - halfRange;
        // The display goes through ceilHalf, so the text can differ from roundValue, and no
        // unit suffix is added.
        return ValueFormat.formatFloat(ceilHalf(db), 1, true);
    }

    @Override
    public final float roundValue(float normalized) {
        return normalized * range - halfRange;
    }

    @Override
    public final float toNormalized(float value) {
        return (value + halfRange) / range;
    }

    @Override
    public final float clampValue(float value) { return value; }

    @Override
    public final float fromNormalized(float normalized) { return normalized; }
}
