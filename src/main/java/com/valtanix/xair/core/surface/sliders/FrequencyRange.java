/*
 * Supplies the two-entry scale, 20 to 1000, that FrequencySlider passes to its SimpleMeter base.
 */
package com.valtanix.xair.core.surface.sliders;

import com.valtanix.xair.core.data.param.ScaleTable;

final class FrequencyRange extends ScaleTable {

    @Override
    public final float[] getScaleValues() {
        return new float[] {
                20.0f, 1000.0f
        };
    }

}
