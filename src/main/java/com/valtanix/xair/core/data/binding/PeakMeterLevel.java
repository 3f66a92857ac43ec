/*
 * Meter level that also keeps the highest value passed to setLevel. peak starts at -10 and only
 * rises here, so levels at or below -10 leave it unchanged.
 */
package com.valtanix.xair.core.data.binding;

public final class PeakMeterLevel extends MeterLevel {
    public float peak;

    public PeakMeterLevel() {
        peak = -10f;
    }

    @Override
    public final void clearListener() {
        listener = null;
    }

    @Override
    public final void setLevel(float newLevel) {
        if (newLevel > peak) {
            peak = newLevel;
        }
        super.setLevel(newLevel);
    }
}
