/*
 * Vertical form of StackLayout: the main axis is y/height and the cross axis is x/width, so the
 * shared stacking math lays children out top to bottom.
 */
package com.valtanix.xair.core.surface.geometry;

import com.valtanix.xair.core.surface.geometry.api.SurfaceHost;
import com.valtanix.xair.core.surface.geometry.model.FloatPoint;

public final class ColumnLayout extends StackLayout {
    public ColumnLayout(int orientation, float spacing) {
        super(orientation, spacing);
    }

    @Override
    protected final float getAvailableMain() {
        return this.height;
    }

    @Override
    protected final float getAvailableCross() {
        return this.width;
    }

    @Override
    protected final float crossSizeOf(FloatPoint m) {
        return m.x;
    }

    @Override
    protected final float mainSizeOf(FloatPoint m) {
        return m.y;
    }

    @Override
    protected final float getStartMain() {
        return this.y;
    }

    @Override
    protected final float getStartCross() {
        return this.x;
    }

    @Override
    protected final void setExtent(float x, float y, float height) {
        // StackLayout passes (cross start, main extent, cross extent), so for a column these
        // become x, height and width.
        this.x = x;
        this.width = height;
        this.height = y;
    }

    @Override
    protected final void stretchMain(float spacing) {
        // The natural size is the widest child across and the summed child heights plus spacing
        // down; either is -1 if any child requests -1 on that axis.
        this.margin.x = this.maxWidth();
        this.margin.y = this.sumHeights(spacing);
    }

    @Override
    protected final void placeChild(SurfaceHost e, float xPos, float yPos, float itemWidth, float itemHeight) {
        // Arguments arrive in main/cross order, and swapping them gives x = cross position, y =
        // main position, width = cross size and height = main size.
        e.setBounds(yPos, xPos, itemHeight, itemWidth);
    }
}
