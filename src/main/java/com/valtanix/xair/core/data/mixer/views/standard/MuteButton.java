/*
 * Mute toggle that shows its state inverted and also listens to a second mute node. bind attaches
 * it to both nodes, clearData detaches it, and setSelected swaps the text and fill paints before
 * redrawing.
 */
package com.valtanix.xair.core.data.mixer.views.standard;

import android.graphics.Paint;

import com.valtanix.xair.core.data.binding.ValueNode;
import com.valtanix.xair.core.surface.backend.BaseSurface;
import com.valtanix.xair.core.surface.controls2.DataToggle;
import com.valtanix.xair.core.surface.style.ThemePaints;

public final class MuteButton extends DataToggle {
    private ValueNode muteParam;

    public MuteButton(BaseSurface setup) {
        super(setup, "MUTE");
        // Inverted so that the selected look matches the mute state rather than its raw value.
        this.inverted = true;
        setStrokePaint(new Paint(ThemePaints.hoverFillPaint), false);
    }

    @Override
    public final void clearData() {
        super.clearData();
        // Remove the listener before dropping the reference, so a cleared button stops getting
        // mute updates and can be bound again.
        if (this.muteParam != null) {
            this.muteParam.removeListener(this);
            this.muteParam = null;
        }
    }

    @Override
    public final void bind(ValueNode paramValue, ValueNode muteParam) {
        // muteParam must be non-null because addListener is called on it directly. It is stored so
        // clearData can detach later.
        this.muteParam = muteParam;
        muteParam.addListener(this, false);
        super.bind(paramValue);
    }

    @Override
    public final void setSelected(boolean active) {
        if (active) {
            // A new text paint is copied from the theme paint with the current text size kept, so
            // switching state never resizes the label.
            Paint p = new Paint(ThemePaints.blackTextPaint);
            p.setTextSize(this.textPaint.getTextSize());
            this.textPaint = p;
            this.fillPaint = ThemePaints.disabledTextPaint;
        } else {
            Paint p2 = new Paint(ThemePaints.tickMarkPaint);
            p2.setTextSize(this.textPaint.getTextSize());
            this.textPaint = p2;
            this.fillPaint = ThemePaints.whiteTextPaint;
        }
        invalidate();
    }
}
