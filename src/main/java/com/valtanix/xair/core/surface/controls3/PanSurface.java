/*
 * Shows a pan position as a horizontal bar that grows from the center toward the value, with a
 * thin mark at the center, and opens a FaderPopupDialog when tapped. bindSource attaches a node
 * whose Float value, taken as a fraction of the usable width, drives updateFill on each change.
 * onLayout sets the geometry and redraws the fill from the current value. Dragging changes
 * nothing; editing happens only in the dialog.
 */
package com.valtanix.xair.core.surface.controls3;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.RectF;

import com.valtanix.xair.core.data.binding.ChangeListener;
import com.valtanix.xair.core.data.binding.Node;
import com.valtanix.xair.core.data.param.Param;
import com.valtanix.xair.core.surface.backend.BaseSurface;
import com.valtanix.xair.core.surface.overlay.TouchControl;
import com.valtanix.xair.core.surface.style.LayoutDimens;
import com.valtanix.xair.core.surface.style.ThemePaints;
import com.valtanix.xair.core.ui.FaderPopupDialog;

public final class PanSurface extends TouchControl implements ChangeListener {
    private Node source;
    private Param scale;
    private RectF markRect = new RectF();
    private RectF fillRect = new RectF();
    private float inset;

    @Override
    public final void onChange(Object value, Object source, Object extra) {
        this.updateFill((Float) value);
    }

    public PanSurface(BaseSurface surface) {
        super(surface, true, true);
        // The vertical margin is half of LayoutDimens.faderHalfLength.
        this.margin.y = LayoutDimens.faderHalfLength * 0.5F;
    }

    public final void bindSource(Node source, Param scale) {
        if (source == null) {
            // With no node the control is disabled and keeps no binding, so a tap does nothing.
            this.enabled = false;
        } else {
            this.enabled = true;
            this.source = source;
            this.scale = scale;
            this.source.addListener(this, true);
            // Draws the current position at once instead of waiting for the next change.
            this.updateFill((Float) this.source.getValue());
        }

    }

    @Override
    public final void clearData() {
        if (this.source != null) {
            this.source.removeListener(this);
            this.source = null;
        }

        this.scale = null;
    }

    /**
     * The left edge stays at the center set in onLayout, and only the right edge follows the
     * value. Width 200 gives inset 10, so 0.5 puts the right edge at 10 + 0.5 * 180 = 100, the
     * center, and 1.0 puts it at 190.
     */
    private void updateFill(Float position) {
        float inset = this.inset;
        this.fillRect.right = inset + position * (this.width2 - inset * 2.0F);
        this.invalidate();
    }

    @Override
    protected final void onLayout() {
        // The fill covers the middle 60 percent of the height: a control 50 tall gets top 10 and
        // bottom 40.
        float verticalInset = this.height2 * 0.2F;
        float horizontalInset = this.width2 * 0.05F;
        this.inset = horizontalInset;
        this.fillRect.top = verticalInset;
        this.fillRect.bottom = this.height2 - verticalInset;
        this.fillRect.left = this.width2 * 0.5F;
        // The center mark is 2 percent of the width wide: width 200 spans 98 to 102 over the full
        // height.
        float halfMarkWidth = this.width2 * 0.01F;
        this.markRect.top = 0.0F;
        this.markRect.bottom = this.height2;
        this.markRect.left = this.width2 * 0.5F - halfMarkWidth;
        this.markRect.right = this.width2 * 0.5F + halfMarkWidth;
        // The inset may have changed, so the fill is recomputed from the stored value.
        if (this.source != null) {
            this.updateFill((Float) this.source.getValue());
        }

    }

    @Override
    protected final void drawContent(Canvas canvas) {
        canvas.drawRect(0.0F, 0.0F, this.width2, this.height2, ThemePaints.selectPaint);
        // Drawing order is background, then fill, then mark, so the center mark stays visible over
        // the fill.
        canvas.drawRect(this.fillRect, ThemePaints.mutePaint);
        canvas.drawRect(this.markRect, ThemePaints.soloPaint);
    }

    @Override
    public final boolean onTouchDown(float x, float y) {
        // Claims every touch so the release is delivered here.
        return true;
    }

    @Override
    public final void onTouchMove(float x, float y) {
    }

    @Override
    public final void onTouchUp(float x, float y) {
        // The release position is not checked; any release while bound opens the dialog titled Pan
        // on the node and scale.
        if (this.enabled && this.source != null) {
            Context context = this.surface.getContext();
            Node source = this.source;
            Param scale = this.scale;
            (new FaderPopupDialog(context, "Pan", source, scale)).show();
        }

    }
}
