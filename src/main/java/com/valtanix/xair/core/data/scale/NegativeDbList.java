/*
 * Supplies a fixed table of 21 negative decibel steps, −0.5 followed by −1 through −20 in whole
 * steps, through getScaleValues.
 */
package com.valtanix.xair.core.data.scale;

import com.valtanix.xair.core.data.param.ScaleTable;

public final class NegativeDbList extends ScaleTable {
    private static final float[] values = {
        -0.5f, -1.0f, -2.0f, -3.0f, -4.0f, -5.0f, -6.0f, -7.0f,
        -8.0f, -9.0f, -10.0f, -11.0f, -12.0f, -13.0f, -14.0f,
        -15.0f, -16.0f, -17.0f, -18.0f, -19.0f, -20.0f
    };

    @Override
    public final float[] getScaleValues() {
        return values;
    }
}
