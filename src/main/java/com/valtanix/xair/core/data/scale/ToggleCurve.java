/*
 * Models an on/off switch as a Param whose value is its own normalized position, so conversion and
 * clamping pass values through unchanged. Only roundValue changes a number, and formatValue uses
 * its result to index ON_OFF_LABELS.
 */
package com.valtanix.xair.core.data.scale;

import com.valtanix.xair.core.data.param.Param;
import com.valtanix.xair.core.data.scale.parameter.ChoiceOptions;

/**
 * An on/off switch: below 0.5 is off, from 0.5 on.
 */
public final class ToggleCurve extends Param {
    public ToggleCurve() {
        super(1.0f);
        // The switch starts at 0, which formats as the off label.
        position = 0.0f;
    }

    @Override
    public final float toNormalized(float value) {
        return value;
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
        // Math.round rounds half up, so 0.5 gives 1 and 0.49 gives 0.
        return (float) Math.round(normalized);
    }

    @Override
    public final String formatValue(float normalized) {
        // For inputs from 0 to 1 the index is 0 or 1.
        return ChoiceOptions.ON_OFF_LABELS[(int) roundValue(normalized)];
    }
}
