/*
 * Solo toggle with its own stroke, whose press listener clears solo on the whole mix. setSelected
 * swaps the text and fill paints while keeping the text size.
 */
package com.valtanix.xair.core.data.mixer.views.standard;

import android.graphics.Paint;

import com.valtanix.xair.core.surface.backend.BaseSurface;
import com.valtanix.xair.core.surface.controls2.ToggleButton;
import com.valtanix.xair.core.surface.style.ThemePaints;

public final class SoloButton extends ToggleButton {
    public SoloButton(BaseSurface setup) {
        super(setup, "SOLO");
        setStrokePaint(new Paint(ThemePaints.pressedFillPaint), false);
        // Every press goes to SoloListener, which clears solo mix-wide rather than toggling only
        // this strip.
        this.pressListener = new SoloListener(this);
    }

    @Override
    public final void setSelected(boolean active) {
        if (active) {
            // The text size is copied over so the label keeps its size when the paint is replaced.
            Paint p = new Paint(ThemePaints.blackTextPaint);
            p.setTextSize(this.textPaint.getTextSize());
            this.textPaint = p;
            this.fillPaint = ThemePaints.hoverStrokePaint;
        } else {
            Paint p2 = new Paint(ThemePaints.tickMarkPaint);
            p2.setTextSize(this.textPaint.getTextSize());
            this.textPaint = p2;
            this.fillPaint = ThemePaints.whiteTextPaint;
        }
        invalidate();
    }
}
