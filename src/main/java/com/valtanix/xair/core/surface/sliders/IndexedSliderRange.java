/*
 * Supplies the two-entry scale, 7 to 168, that IndexedSlider passes to its SimpleMeter base.
 */
package com.valtanix.xair.core.surface.sliders;

import com.valtanix.xair.core.data.param.ScaleTable;

final class IndexedSliderRange extends ScaleTable {

    @Override
    public final float[] getScaleValues() {
        return new float[] {
                7.0f, 168.0f
        };
    }

}
