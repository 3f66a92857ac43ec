/*
 * Supplies a fixed descending dB table, -2 then -3 down to -60 in 3 dB steps, as this scale's
 * values.
 */
package com.valtanix.xair.core.surface.meter;

import com.valtanix.xair.core.data.param.ScaleTable;

public final class DbScale extends ScaleTable {

    private static final float[] levels = new float[] { -2f, -3f, -6f, -9f, -12f, -15f, -18f, -21f, -24f, -27f, -30f,
            -33f, -36f, -39f, -42f, -45f, -48f, -51f, -54f, -57f, -60f };

    @Override
    public final float[] getScaleValues() {
        // The same array instance is returned on every call.
        return levels;
    }
}
