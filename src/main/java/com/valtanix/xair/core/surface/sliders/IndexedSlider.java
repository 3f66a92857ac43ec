package com.valtanix.xair.core.surface.sliders;

import com.valtanix.xair.core.data.binding.ValueNode;
import com.valtanix.xair.core.surface.backend.BaseSurface;
import com.valtanix.xair.core.surface.meter.SimpleMeter;

/**
 * A simple slider widget which observes the value of a given element in a float[] ValueNode.
 */
public final class IndexedSlider extends SimpleMeter {

    private int index = 0;
    private ValueNode source;

    /**
     * Constructor
     *
     * @param renderLayers a {@link BaseSurface} containing the rendering buffers.
     */
    public IndexedSlider(BaseSurface renderLayers) {
        super(renderLayers, new IndexedSliderRange());
    }

    /**
     * Sets this slider to follow a particular element in a given ValueNode.
     *
     * @param source the source ValueNode
     * @param index  the index within 'node' which contains the desired output.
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
        // Raw element with no scaling. Source must be bound and index within the array, because
        // neither is checked here.
        return ((float[]) source.getValue())[index];
    }
}
