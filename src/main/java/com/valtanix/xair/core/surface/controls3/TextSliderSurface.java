/*
 * A slider that adds a line of text below the value readout, fed by a StringNode through
 * TextUpdateListener, and takes its bottom label from an option index node through
 * TextOptionListener. textSource is public and assigned from outside. onLayout runs both listeners
 * again after the base geometry, so the text fits the new width.
 */
package com.valtanix.xair.core.surface.controls3;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.valtanix.xair.core.data.binding.Node;
import com.valtanix.xair.core.data.binding.StringNode;
import com.valtanix.xair.core.surface.backend.BaseSurface;
import com.valtanix.xair.core.surface.style.ThemePaints;

public final class TextSliderSurface extends SliderSurface {
    public StringNode textSource;
    public TextUpdateListener textListener = new TextUpdateListener(this, (byte) 0);
    float textX;
    String[] options;
    private Node optionSource;
    private TextOptionListener optionListener = new TextOptionListener(this, (byte) 0);
    private float textBaseY;
    String text = "";
    Paint textPaint;

    public TextSliderSurface(BaseSurface surface, Bitmap bitmap) {
        super(surface, bitmap);
        this.textPaint = new Paint(ThemePaints.solidWhitePaint);
    }

    @Override
    public final void clearData() {
        // Base unbinding comes first, then the text and option listeners are detached.
        super.clearData();
        if (this.textSource != null) {
            this.textSource.removeListener(this.textListener);
            this.textSource = null;
        }

        if (this.optionSource != null) {
            this.optionSource.removeListener(this.optionListener);
            this.optionSource = null;
        }

    }

    @Override
    protected final void onLayout() {
        // Base layout runs first, so width2 and the value text size are current before the text is
        // fitted.
        super.onLayout();
        if (this.textSource != null) {
            this.textListener.updateText();
        }

        if (this.optionSource != null) {
            // Applies the current option again so setLabel recenters the label for the new width.
            this.optionListener.onOptionSelected((Integer) this.optionSource.getValue());
        }

        // The text baseline is 2.2 times the value text size, one text height below the value
        // baseline at 1.2.
        this.textBaseY = this.valuePaint.getTextSize() * 2.2F;
        this.labelY = this.height2 - this.valuePaint.getTextSize() * 0.1F;
    }

    @Override
    protected final void drawContent(Canvas canvas) {
        canvas.drawText(this.text, this.textX, this.textBaseY, this.textPaint);
        canvas.drawText(this.label, this.labelX, this.labelY, this.valuePaint);
        // The base content is drawn after the text, so the thumb can cover it.
        super.drawContent(canvas);
    }
}
