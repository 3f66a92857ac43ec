/*
 * Copies the owner's bound string into its text field and starts it at the value text size. The
 * size is cut by 20 percent steps until the text fits the control width, and the text is then
 * centered. onChange runs this on each text change, and TextSliderSurface.onLayout runs it after
 * each layout.
 */
package com.valtanix.xair.core.surface.controls3;

import com.valtanix.xair.core.data.binding.ChangeListener;

public final class TextUpdateListener implements ChangeListener {
    final TextSliderSurface owner;

    private TextUpdateListener(TextSliderSurface owner) {
        this.owner = owner;
    }

    TextUpdateListener(TextSliderSurface owner, byte unused) {
        this(owner);
    }

    @Override
    public final void onChange(Object value, Object source, Object extra) {
        this.updateText();
    }

    public final void updateText() {
        this.owner.text = this.owner.textSource.getStringValue();
        this.owner.textPaint.setTextSize(this.owner.valuePaint.getTextSize());
        // Fitting waits until layout gives a positive width; until then textX keeps its earlier
        // value.
        if (this.owner.width2 > 0.0F) {
            float textWidth;
            // Shrink the text until it fits the control's width
            for (textWidth = this.owner.textPaint.measureText(this.owner.text); textWidth > this.owner.width2; textWidth = this.owner.textPaint.measureText(this.owner.text)) {
                // Example: width 60, start size 14.4, text 80 wide. Size 11.52 gives 64, and 9.22
                // gives about 51, which fits, so textX is 30 - 25.6 = 4.4.
                this.owner.textPaint.setTextSize(this.owner.textPaint.getTextSize() * 0.8F);
            }

            this.owner.textX = this.owner.width2 * 0.5F - textWidth * 0.5F;
        }

    }
}
