/*
 * Tappable label drawn as a full-size background, an inner border inset by twice the density, and
 * centered text shrunk to fit inside that border. onLayout recomputes the border and the text size
 * and position, and setText calls it whenever the text changes. setStyle swaps between highlighted
 * and normal colors while keeping the fitted text size. A touch down sets the pressed flag and the
 * next touch up reports index to the listener once; moves are ignored, so a release anywhere still
 * counts as a tap.
 */
package com.valtanix.xair.core.surface.controls2;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

import com.valtanix.xair.core.surface.backend.BaseSurface;
import com.valtanix.xair.core.surface.overlay.TouchControl;
import com.valtanix.xair.core.surface.listener.IndexListener;
import com.valtanix.xair.core.surface.style.LayoutDimens;
import com.valtanix.xair.core.surface.style.ThemePaints;

/**
 * Boxed label that notifies a listener when tapped.
 */
public class BoxedLabel extends TouchControl {

    /** Label bounds. */
	private RectF bounds9 = new RectF();
    /**
     * Set on touch down and cleared on touch up, so each press yields at most one listener call.
     */
    private boolean pressed = false;

    /** Label text. */
    protected String text = "";
    /** Text position. */
    protected float textX, textY;
    /** Text paint. */
    protected Paint textPaint;
    private Paint strokePaint;
    
    /** Label ID, passed in callbacks. */
    public int index;

    /** Value listener, called when label is released after a press. */
    public IndexListener listener;
    
    /** Constructor.
     * @param surface Surface IGC.
     */
    public BoxedLabel(final BaseSurface surface) {
        super(surface, true, true);
        textPaint = new Paint(ThemePaints.meterFillPaint);
        strokePaint = new Paint(ThemePaints.knobShadowPaint);
        strokePaint.setStyle(Paint.Style.STROKE);
    }

    /** Set highlighted or normal style. */
   public final void setStyle(final boolean hilite) {
        Paint lf;
        if (hilite) {
            lf = new Paint(ThemePaints.meterFillPaint);
            strokePaint.setColor(ThemePaints.knobShadowPaint.getColor());
        } else {
            lf = new Paint(ThemePaints.meterStrokePaint);
            strokePaint.setColor(ThemePaints.trackFillPaint.getColor());
        }
        // Carries over the size found by layout so a style change needs no new fit pass.
        lf.setTextSize(textPaint.getTextSize());
        textPaint = lf;
        invalidate();
    }

    /** Label text setter.
     * @param value Label text.
     */
    public final void setText(final String value) {
        text = value;
        onLayout();
        invalidate();
    }

    /** {@inheritDoc} */
    @Override
    protected final void onLayout() {
        // Layout waits for a positive width, because the shrink loop below needs room to fit the
        // text into.
        if (width2 <= 0) return;

        // The border is two density units wide; the rectangle starts one stroke in from the
        // top-left and ends one stroke short of the right and bottom edges.
        float stroke = LayoutDimens.density * 2f;
        strokePaint.setStrokeWidth(stroke);
        final float wr = width2 - stroke;
        final float hr = height2 - stroke;

        bounds9.left = stroke;
        bounds9.top = stroke;
        bounds9.right = wr;
        bounds9.bottom = hr;

        // Set display text according to new bounds
        Rect trect = new Rect();
        textPaint.setTextSize(LayoutDimens.knobGap);
        textPaint.getTextBounds(text, 0, text.length(), trect);
        // Starts at knobGap and cuts the size by 30% per pass until the text fits, e.g. 40, 28,
        // 19.6.
        while (trect.width() > wr || trect.height() > hr) {
            textPaint.setTextSize(textPaint.getTextSize() * 0.7f);
            textPaint.getTextBounds(text, 0, text.length(), trect);
        }
        // Centers the text horizontally; for the baseline, subtracting trect.bottom (the descent
        // below the baseline) centers the glyph box vertically.
        textX = width2 * 0.5f - trect.width() * 0.5f;
        textY = height2 * 0.5f + trect.height() * 0.5f
                - trect.bottom;
    }

    /** {@inheritDoc} */
    @Override
    public void clearData() {}

    /** {@inheritDoc} */
    @Override
    protected final void drawContent(final Canvas canvas) {
        // The whole-area background is drawn first, so the border and text land on top of it.
        canvas.drawRect(0, 0, width2, height2, ThemePaints.trackStrokePaint);
        canvas.drawRect(bounds9, strokePaint);
        canvas.drawText(text, textX, textY, textPaint);
    }

    /** {@inheritDoc} */
    @Override
    public final boolean onTouchDown(final float x, final float y) {
    	pressed = true;
        return true;
    }

    /** {@inheritDoc} */
    @Override
    public final void onTouchMove(final float x, final float y) {
    	// do nothing
    }

    /** {@inheritDoc} */
    @Override
    public final void onTouchUp(final float x, final float y) {
        if (pressed) {
        	pressed = false;
            if (listener != null)
                listener.onIndexSelected(index);
        }
    }
}
