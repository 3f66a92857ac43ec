/*
 * Supplies the two-entry scale, 0 to 1290, used by InvertedSlider.
 */
package com.valtanix.xair.core.surface.sliders;

import com.valtanix.xair.core.data.param.ScaleTable;

final class InvertedSliderRange extends ScaleTable {

    private static final float LOWCUT_UI_BOTTOM = 0;
    /**
     * Matches the 1290 InvertedSlider subtracts from; an input of 1290 or more displays as 0.
     */
    private static final float LOWCUT_UI_TOP = 1290;

    @Override
    public final float[] getScaleValues() {
        return new float[] {
                LOWCUT_UI_BOTTOM, LOWCUT_UI_TOP
        };
    }

}
