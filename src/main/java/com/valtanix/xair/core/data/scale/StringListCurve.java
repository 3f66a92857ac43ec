/*
 * Turns a ParamSpec's option labels into a stepped curve. A normalized position is scaled by the
 * last index and rounded to pick a label, fromNormalized yields that index, and clampValue divides
 * an index back into a position.
 */
package com.valtanix.xair.core.data.scale;

import com.valtanix.xair.core.data.param.Param;
import com.valtanix.xair.core.data.param.kind.ParamSpec;

public final class StringListCurve extends Param {
    private String[] labels;
    private float maxIndex;

    public StringListCurve(ParamSpec spec) {
        super(0.0f);
        labels = spec.options;
        // A single label makes maxIndex 0, so step becomes infinity, clampValue divides by zero,
        // and every position picks label 0.
        maxIndex = (float)(labels.length - 1);
        step = 1.0f / maxIndex;
    }

    @Override
    public final float toNormalized(float value) {
        return 0.0f;
    }

    @Override
    public final float fromNormalized(float normalized) {
        return (float) Math.round(normalized * maxIndex);
    }

    @Override
    public final float clampValue(float value) {
        return value / maxIndex;
    }

    @Override
    public final float roundValue(float normalized) {
        // Example: with three labels, position 0.3 gives round(0.6) = 1, the middle label.
        return (float) Math.round(normalized * maxIndex);
    }

    @Override
    public final String formatValue(float normalized) {
        int idx = (int) roundValue(normalized);
        return labels[idx];
    }
}
