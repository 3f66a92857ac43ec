package com.valtanix.xair.core.surface.sliders;

import com.valtanix.xair.core.data.binding.ValueNode;
import com.valtanix.xair.core.surface.backend.BaseSurface;
import com.valtanix.xair.core.surface.meter.SimpleMeter;

/**
 * A SimpleMeter which displays a frequency value.
 */
public final class FrequencySlider extends SimpleMeter {

    private ValueNode source;
    private int index;

    /**
     * Constructor
     *
     * @param renderLayers a {@link BaseSurface} containing the rendering buffers.
     */
    public FrequencySlider(BaseSurface renderLayers) {
        super(renderLayers, new FrequencyRange());
    }

    /**
     * Sets the slider to show a particular index of a given {@link ValueNode}
     * whose value is of type float[]. A null source disables the slider.
     *
     * @param source the ValueNode holding input values
     * @param index  the index into the value of the source ValueNode which is to be monitored.
     */
    public final void bind(ValueNode source, int index) {
        // A null source only clears enabled. The previous source and index are kept as they were.
        if (source != null) {
            this.enabled = true;
            this.index = index;
            this.source = source;
        } else {
            this.enabled = false;
        }
    }

    @Override
    protected final float getValue() {
        // This runs only while bound. The source is read without a null check, and index must lie
        // within the float[] value.
        return ((float[]) source.getValue())[index];
    }

}
