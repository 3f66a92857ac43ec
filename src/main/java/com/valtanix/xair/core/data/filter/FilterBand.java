/*
 * Holds one band's per-point magnitudes and whether summing includes it.
 */
package com.valtanix.xair.core.data.filter;

public final class FilterBand {
    public boolean enabled = true;
    public float[] values;

    public FilterBand(int pointCount) {
        this.values = new float[pointCount];
    }
}
