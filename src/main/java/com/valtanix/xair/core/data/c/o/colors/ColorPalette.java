/*
 * Builds a fixed table of sixteen named paint entries: eight plain ones followed by eight inverted
 * ones.
 */
package com.valtanix.xair.core.data.c.o.colors;

import com.valtanix.xair.core.data.model.LabelTable;
import com.valtanix.xair.core.data.model.PaintLabel;
import com.valtanix.xair.core.surface.style.ThemePaints;

public final class ColorPalette extends LabelTable {

    public ColorPalette() {
        // This one instance fills both index 0 and index 8, so both slots refer to the same object
        // and share its name and values.
        PaintLabel paintLabel = new PaintLabel("Black", -2236963, ThemePaints.warningPaint, ThemePaints.backdropPaint);
        // For each n from 1 to 7, entry n + 8 swaps the two paint arguments of entry n. For
        // example, "Red" pairs infoPaint with warningPaint, and "Red Inv" pairs warningPaint with
        // infoPaint. Plain entries 1 to 7 all pass the same int value, while each inverted entry
        // passes its own.
        this.entries = new PaintLabel[]{paintLabel, new PaintLabel("Red", -16777216, ThemePaints.infoPaint, ThemePaints.warningPaint), new PaintLabel("Green", -16777216, ThemePaints.successPaint, ThemePaints.warningPaint), new PaintLabel("Yellow", -16777216, ThemePaints.accentPaint, ThemePaints.warningPaint), new PaintLabel("Blue", -16777216, ThemePaints.dimPaint, ThemePaints.warningPaint), new PaintLabel("Magenta", -16777216, ThemePaints.glowPaint, ThemePaints.warningPaint), new PaintLabel("Cyan", -16777216, ThemePaints.shadowPaint, ThemePaints.warningPaint), new PaintLabel("White", -16777216, ThemePaints.backdropPaint, ThemePaints.warningPaint), paintLabel, new PaintLabel("Red Inv", -2353899, ThemePaints.warningPaint, ThemePaints.infoPaint), new PaintLabel("Green Inv", -13253352, ThemePaints.warningPaint, ThemePaints.successPaint), new PaintLabel("Yellow Inv", -2962661, ThemePaints.warningPaint, ThemePaints.accentPaint), new PaintLabel("Blue Inv", -13083663, ThemePaints.warningPaint, ThemePaints.dimPaint), new PaintLabel("Magenta Inv", -2615580, ThemePaints.warningPaint, ThemePaints.glowPaint), new PaintLabel("Cyan Inv", -15284243, ThemePaints.warningPaint, ThemePaints.shadowPaint), new PaintLabel("White Inv", -2631721, ThemePaints.warningPaint, ThemePaints.backdropPaint)};
    }
}
