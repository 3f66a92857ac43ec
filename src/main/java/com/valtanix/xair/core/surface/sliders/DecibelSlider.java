package com.valtanix.xair.core.surface.sliders;

import com.valtanix.xair.core.data.binding.ValueNode;
import com.valtanix.xair.core.surface.backend.BaseSurface;
import com.valtanix.xair.core.surface.meter.LabeledMeter;

/**
 * A {@link LabeledMeter} showing one element of a float[] {@link ValueNode} in decibels (20 * log10).
 */
public final class DecibelSlider extends LabeledMeter {

    public ValueNode source;
    public int index = 0;

    /**
     * Create a logarithmic "dB" level meter
     *
     * @param surface a {@link BaseSurface} containing the rendering buffers.
     */
    public DecibelSlider(BaseSurface surface) {
        super(surface);
        this.setRange(10, 64);
    }

    @Override
    public final void clearData() {
        if (source != null) {
            source = null;
        }
    }

    @Override
    protected final float getValue() {
        // Example: an element of 100 shows as 40 dB, and 0 gives negative infinity. Source must be
        // set and index within the array before this runs.
        return (float) (20 * Math.log10(((float[]) source.getValue())[index]));
    }

}
