package com.valtanix.xair.core.surface.controls2;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

import com.valtanix.xair.core.surface.backend.BaseSurface;
import com.valtanix.xair.core.surface.overlay.TouchControl;
import com.valtanix.xair.core.surface.gesture.LongPressDetector;
import com.valtanix.xair.core.surface.listener.IndexListener;
import com.valtanix.xair.core.surface.listener.PressListener;
import com.valtanix.xair.core.surface.style.LayoutDimens;
import com.valtanix.xair.core.surface.style.ThemePaints;

/**
 * Base class for buttons that display text. Manages button press colors and text.
 */
public abstract class AbstractTextButton extends TouchControl
        implements IndexListener, PressListener {

    /** Default FG/BG paints */
    public Paint textPaint;
    public Paint fillPaint;
    /** Border stroke paint. */
    public Paint strokePaint;
    /** Label text. */
    public String text;
    /** Text position. */
    public float textX, textY;
    /** Finger-down currently within button bounds. */
    protected boolean pressed = false;

    /** Button bounds, used for drawing background and border. */
    public RectF bounds3 = new RectF();
    
    /** Tracks finger position to determine if hold has exceeded threshold */
    protected final LongPressDetector touchTracker = new LongPressDetector(this, this, this);
    
    /** Sub-class constructor.
     * @param surface Surface IGC.
     * @param text Button text.
     */
    protected AbstractTextButton(final BaseSurface surface, final String text, boolean setPadding) {
        // The public two-argument constructor always passes true for setPadding.
        super(surface, true, setPadding);
        setMargin(LayoutDimens.faderTrackLength, LayoutDimens.faderHalfLength);
        this.text = text;

        // Text and stroke paints are copies because setTextSize and setStyle change them in place,
        // which would otherwise alter the shared ThemePaints. The fill paint is shared and never
        // changed here.
        textPaint = new Paint(ThemePaints.tickMarkPaint);
        fillPaint = ThemePaints.whiteTextPaint;
        strokePaint = new Paint(ThemePaints.gridLinePaint);
        strokePaint.setStyle(Paint.Style.STROKE);
    }
    public AbstractTextButton(final BaseSurface surface, final String text) {
    	this(surface, text, true);
    }
    
    /** Set selected status. */
    public void setSelected(boolean value) {
        // Each branch builds a fresh text paint and carries over the current size, so a selection
        // change keeps the size that layoutText fitted.
        if (value) {
            Paint lf = new Paint(ThemePaints.focusRingPaint);
            lf.setTextSize(textPaint.getTextSize());
            textPaint = lf;
            fillPaint = ThemePaints.disabledFillPaint;
        } else {
            Paint lf = new Paint(ThemePaints.tickMarkPaint);
            lf.setTextSize(textPaint.getTextSize());
            textPaint = lf;
            fillPaint = ThemePaints.whiteTextPaint;
        }
        // A selected border is two density units wide and an unselected one is one unit. With
        // density 2 that is 4 px against 2 px.
        setStrokePaint(new Paint(value ? ThemePaints.selectionStrokePaint : ThemePaints.gridLinePaint), value);
        invalidate();
    }

    /** Prepare stroke paint. */
    public final void setStrokePaint(final Paint paint, final boolean selected) {
        paint.setStyle(Paint.Style.STROKE);
        float w = selected ? 2 : 1;
        paint.setStrokeWidth(w * LayoutDimens.density);
        strokePaint = paint;
    }

    /** {@inheritDoc} */
    @Override
    protected void onLayout() {
        // The text area is the control size minus one stroke width.
        final float sw = updateStrokeBounds(0, 0);
        layoutText(width2 - sw, height2 - sw, 0, 0, 0);
    }

    /** Reset button press. */
    public final void resetPress() {
        // Stops hold tracking first, then clears the pressed look and redraws.
        touchTracker.cancel();
        clearPressed();
    }

    /** Determine and apply stroke width. */
    public final float updateStrokeBounds(final float ax, final float ay) {
        float sw = strokePaint.getStrokeWidth();
        // A zero width becomes one density unit, so the border is always visible and bounds3 is
        // always inset by at least that.
        if (sw == 0) sw = LayoutDimens.density;
        strokePaint.setStrokeWidth(sw);

        final float wr = width2 - sw;
        final float hr = height2 - sw;

        // Every side is inset by sw. With width2 100, sw 2 and ax 0, left is 2 and right is 98.
        bounds3.left = ax + sw;
        bounds3.top = ay + sw;
        bounds3.right = wr + ax;
        bounds3.bottom = hr + ay;

        return sw;
    }

    /** Layout text.
     * @param innerW Available width.
     * @param innerH Available height.
     * @param ax Horizontal offset.
     * @param ay Vertical offset.
     * @param align Horizontal align constant.
     */
    protected void layoutText(final float innerW, final float innerH,
    		final float ax, final float ay, final int align) {
        // Before the first sizing, nothing is measured and textX and textY keep their old values.
        // text must be non-null.
        if (width2 <= 0) return;

        // Shrink text until it fits the available space.
        textPaint.setTextSize(LayoutDimens.knobGap);
        Rect textbounds = new Rect();
        textPaint.getTextBounds(text, 0, text.length(), textbounds);
        // Starting at knobGap, each pass cuts the size by 10% (20, 18, 16.2, ...). Empty text
        // measures zero and exits at once.
        while (textbounds.width() > innerW || textbounds.height() > innerH) {
            textPaint.setTextSize(textPaint.getTextSize() * 0.9f);
            textPaint.getTextBounds(text, 0, text.length(), textbounds);
        }

        switch (align) {
        case 0: // Center align
            // width2 - innerW is the space left of the text area. With width2 100, innerW 98 and a
            // text width of 40: 2 + 49 - 20 = 31.
            textX = width2 - innerW + ax + (innerW * 0.5f) - (textbounds.width() * 0.5f);
            break;
        case 1: // Left align
            textX = ax;
            break;
        case 2: // Right aligned
            textX = width2 + ax - textbounds.width();
            break;
        default:
            break;
        }
        // getTextBounds is relative to the baseline, so bottom is subtracted. With innerH 40, a
        // text height of 14 and bottom 3, the baseline is 20 + 7 - 3 = 24.
        textY = ay + (innerH * 0.5f) + (textbounds.height() * 0.5f) - textbounds.bottom;

    }

    /** Reset pressed status. */
    private void clearPressed() {
        pressed = false;
        invalidate();
    }

    /** Button text setter.
     * @param value Text to display.
     */
    public final void setText(final String value) {
        text = value;
        onLayout();
        invalidate();
    }

    /** {@inheritDoc} */
    @Override
    protected void drawContent(final Canvas canvas) {
        // The pressed state overrides the fill. The stroke is drawn after the fill so the border
        // stays on top.
        if (pressed)
            canvas.drawRect(bounds3, ThemePaints.selectionFillPaint);
        else
            canvas.drawRect(bounds3, fillPaint);
        canvas.drawRect(bounds3, strokePaint);

        // Text
        canvas.drawText(text, textX, textY, textPaint);
    }

    /** {@inheritDoc} */
    @Override
    public boolean onTouchDown(final float x, final float y) {
    	// Returning true claims the rest of the touch sequence.
    	pressed = true;
    	touchTracker.arm();
    	invalidate();
		return true;
    }

    /** {@inheritDoc} */
    @Override
    public void onTouchMove(final float x, final float y) {
    	// Once the finger leaves, the pressed look is cleared and does not come back if the finger
    	// returns.
    	if (pressed && !bounds.contains(x2 + x, y2 + y)) {
    		pressed = false;
    		invalidate();
    	}
        //update hold timer
    	touchTracker.checkMove(x, y);
    }

    /** {@inheritDoc} */
    @Override
    public void onTouchUp(final float x, final float y) {
    	// The tracker is released before the pressed state is cleared.
    	touchTracker.release();
    	pressed = false;
        invalidate();
    }
    
    /** Stub implementation. Allows child class to override without implementing. Calls clearPressed(). */
    @Override
    public void onIndexPressed(final int index) {
    	clearPressed();
    }
}
