/*
 * Places and draws a row of MeterView instances made by a MeterFactory, with one TextLabel
 * spanning their combined width. All geometry is set in layoutRow, because onLayout does nothing.
 * setFaderValue feeds a level to one meter by index, and clearData releases every meter's data.
 */
package com.valtanix.xair.core.surface.strip;

import android.graphics.Canvas;

import com.valtanix.xair.core.data.binding.MeterLevel;
import com.valtanix.xair.core.surface.backend.BaseSurface;
import com.valtanix.xair.core.surface.controls.TextLabel;
import com.valtanix.xair.core.surface.meter.MeterFactory;
import com.valtanix.xair.core.surface.meter.MeterView;
import com.valtanix.xair.core.surface.overlay.TouchControl;
import com.valtanix.xair.core.surface.style.LayoutDimens;

/**
 * Row of meters with a text label above them.
 */
public final class LabeledFaderRow extends TouchControl {
    private final MeterView[] faders;
    private final TextLabel label;

    /**
     * The meter count is fixed here: meterFactory.create is called once per slot, and the row
     * never grows or shrinks.
     */
    public LabeledFaderRow(BaseSurface surface, int faderCount, String labelText, MeterFactory meterFactory) {
        super(surface, false, false);

        this.faders = new MeterView[faderCount];
        this.label = new TextLabel(surface, labelText);

        for (int i = 0; i < this.faders.length; i++) {
            this.faders[i] = meterFactory.create(surface);
        }
    }

    /**
     * index must lie in 0 to faderCount - 1; any other value fails on the array access.
     */
    public final void setFaderValue(MeterLevel level, int index) {
        this.faders[index].setData(level);
    }

    @Override
    public final void clearData() {
        // Only the meters hold data, so the label is left as it is.
        for (MeterView fader : this.faders) {
            fader.clearData();
        }
    }

    /**
     * Example: faderWidth 40, three meters, spacing 8, faderHalfLength 50 and totalHeight 200. The
     * label is 136 wide (120 + 16) and 20 tall. Meters are 172 tall, start at y + 28, and sit at
     * x, x + 48 and x + 96.
     */
    public final void layoutRow(float x, float y, float faderWidth, float totalHeight) {
        float gap = LayoutDimens.thumbSpacing;
        float labelHeight = LayoutDimens.faderHalfLength * 0.4f;
        float faderHeight = (totalHeight - gap) - labelHeight;
        float contentWidth = (faderWidth * ((float) this.faders.length)) + (((float) (this.faders.length - 1)) * gap);
        this.label.setBounds(x, y, contentWidth, labelHeight);
        float faderY = labelHeight + gap + y;
        float currentX = x;
        MeterView[] meters = this.faders;
        int length = meters.length;
        for (int i = 0; i < length; i++) {
            meters[i].setBounds(currentX, faderY, faderWidth, faderHeight);
            currentX += faderWidth + gap;
        }
        // The row's own bounds are set last and take the computed content width, not a width
        // passed in by the caller.
        super.setBounds(x, y, contentWidth, totalHeight);
    }

    @Override
    protected final void onLayout() {
    }

    @Override
    public final void draw(Canvas canvas) {
        this.label.draw(canvas);
        for (MeterView fader : this.faders) {
            fader.draw(canvas);
        }
    }

    @Override
    public final boolean onTouchDown(float x, float y) {
        return false;
    }

    @Override
    public final void onTouchMove(float x, float y) {
    }

    @Override
    public final void onTouchUp(float x, float y) {
    }
}
