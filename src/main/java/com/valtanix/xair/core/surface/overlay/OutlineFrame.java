package com.valtanix.xair.core.surface.overlay;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.valtanix.xair.core.surface.geometry.LeafElement;
import com.valtanix.xair.core.surface.style.LayoutDimens;
import com.valtanix.xair.core.surface.style.ThemePaints;

/**
 * A filled rectangle with a stroked inner outline, drawn around a control.
 */
public final class OutlineFrame extends LeafElement {

    /**
     * innerBounds is always bounds inset by one density unit on every side.
     */
    private RectF bounds = new RectF();
    private RectF innerBounds = new RectF();
    private Paint outlinePaint;
    private boolean visible = true;

    /**
     * Constructor which creates and sets the display properties of the frame's outline.
     */
    public OutlineFrame() {
        // Copies the shared title paint, so changing the style and stroke here leaves the shared
        // paint unchanged. A stroke width of one density gives an outline one density unit wide.
        this.outlinePaint = new Paint(ThemePaints.titleTextPaint);
        this.outlinePaint.setStyle(Paint.Style.STROKE);
        this.outlinePaint.setStrokeWidth(LayoutDimens.density);
    }

    /**
     * Positions this frame around the given control, expanded by the thumb spacing on every side.
     *
     * @param unit the control to surround.
     */
    public final void wrap(TouchControl unit) {
        float expand = LayoutDimens.thumbSpacing;
        // Example: a control at x2 100 with width2 50 and thumbSpacing 8 gives a frame from 92
        // that is 66 wide.
        setBounds(unit.x2 - expand, unit.y2 - expand,
                unit.width2 + expand * 2.0f, unit.height2 + expand * 2.0f);
    }

    /**
     * Sets this frame's bounding box.
     *
     * @param x left edge
     * @param y top edge
     * @param w width
     * @param h height
     */
    @Override
    public final void setBounds(float x, float y, float w, float h) {
        this.bounds.left = x;
        this.bounds.right = x + w;
        this.bounds.top = y;
        this.bounds.bottom = y + h;
        // A stroke one density wide is centred on the inset edge, so the outline lies between 0.5
        // and 1.5 density units inside the filled area.
        this.innerBounds.left = x + LayoutDimens.density;
        this.innerBounds.right = x + w - LayoutDimens.density;
        this.innerBounds.top = y + LayoutDimens.density;
        this.innerBounds.bottom = y + h - LayoutDimens.density;
    }

    /**
     * Sets this frame's bounding box from its edges.
     */
    public final void setBounds2(float left, float top, float right, float bottom) {
        // Same as setBounds but takes edges; the inset is applied the same way.
        this.bounds.left = left;
        this.bounds.right = right;
        this.bounds.top = top;
        this.bounds.bottom = bottom;
        this.innerBounds.left = left + LayoutDimens.density;
        this.innerBounds.right = right - LayoutDimens.density;
        this.innerBounds.top = top + LayoutDimens.density;
        this.innerBounds.bottom = bottom - LayoutDimens.density;
    }

    /**
     * Draws the frame onto the given canvas.
     *
     * @param canvas the Canvas to draw upon.
     */
    public final void draw(Canvas canvas) {
        if (this.visible) {
            // The fill is drawn first so the outline stays on top.
            canvas.drawRect(bounds, ThemePaints.outerPaint);
            canvas.drawRect(innerBounds, this.outlinePaint);
        }
    }
}
