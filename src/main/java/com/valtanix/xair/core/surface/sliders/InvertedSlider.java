package com.valtanix.xair.core.surface.sliders;

import com.valtanix.xair.core.data.binding.ValueNode;
import com.valtanix.xair.core.surface.backend.BaseSurface;
import com.valtanix.xair.core.surface.meter.SimpleMeter;

/**
 * A slider which displays its value subtracted from 1290, clamped at zero.
 */
public final class InvertedSlider extends SimpleMeter {

    private int index = 0;
    private ValueNode source;

    /**
     * Constructor
     *
     * @param renderLayers a {@link BaseSurface} containing the rendering buffers.
     */
    public InvertedSlider(BaseSurface renderLayers) {
        super(renderLayers, new InvertedSliderRange());
    }

    /**
     * Sets this slider to watch a particular ValueNode.
     *
     * @param source the source ValueNode
     * @param index  the index within node which contains the desired output.
     */
    public final void bind(ValueNode source, int index) {
        // A null source is stored as is and does not change enabled, unlike FrequencySlider.bind.
        this.index = index;
        this.source = source;
    }

    @Override
    public final void clearData() {
        if (source != null) {
            source = null;
        }
    }

    @Override
    protected final float getValue() {
        // Example: 1000 shows as 290. Any value at or above 1290 shows as 0, so the result stays
        // within the 0 to 1290 scale of InvertedSliderRange.
        return Math.max(0.0f, 1290.0f - ((float[]) source.getValue())[index]);
    }
}
