package com.valtanix.xair.core.surface.sliders;

import com.valtanix.xair.core.data.binding.ValueNode;
import com.valtanix.xair.core.data.scale.NegativeDbList;
import com.valtanix.xair.core.surface.backend.BaseSurface;
import com.valtanix.xair.core.surface.meter.SimpleMeter;

/**
 * A SimpleMeter showing one element of a float[] ValueNode, divided by 333.
 */
public final class ScaledSlider extends SimpleMeter {

    public ValueNode source;
    public int index = 0;

    /**
     * Constructor
     *
     * @param renderLayers a {@link BaseSurface} containing the rendering buffers.
     */
    public ScaledSlider(BaseSurface renderLayers) {
        super(renderLayers, new NegativeDbList());
    }

    @Override
    public final void clearData() {
        // Only the reference is dropped; index keeps its old value.
        if (source != null) {
            source = null;
        }
    }

    @Override
    protected final float getValue() {
        // Example: an element of 666 shows as 2.0. Source must be set and index within the array,
        // because neither is checked here.
        return ((float[]) source.getValue())[index] / 333.0f;
    }
}
