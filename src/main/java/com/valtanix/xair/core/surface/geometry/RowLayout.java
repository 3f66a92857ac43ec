/*
 * Horizontal form of StackLayout: the main axis is x/width and the cross axis is y/height, so
 * children go left to right and placeChild passes positions through unchanged.
 */
package com.valtanix.xair.core.surface.geometry;

import com.valtanix.xair.core.surface.geometry.api.SurfaceHost;
import com.valtanix.xair.core.surface.geometry.model.FloatPoint;

public final class RowLayout extends StackLayout {
    public RowLayout(int orientation, float spacing) {
        super(orientation, spacing);
    }

    @Override
    protected final float getAvailableMain() {
        return this.width;
    }

    @Override
    protected final float getAvailableCross() {
        return this.height;
    }

    @Override
    protected final float crossSizeOf(FloatPoint m) {
        return m.y;
    }

    @Override
    protected final float mainSizeOf(FloatPoint m) {
        return m.x;
    }

    @Override
    protected final float getStartMain() {
        return this.x;
    }

    @Override
    protected final float getStartCross() {
        return this.y;
    }

    @Override
    protected final void setExtent(float x, float y, float height) {
        // StackLayout passes (cross start, main extent, cross extent), so for a row these become
        // y, width and height.
        this.y = x;
        this.width = y;
        this.height = height;
    }

    @Override
    protected final void stretchMain(float spacing) {
        // The natural size is the summed child widths plus spacing across and the tallest child
        // down; either is -1 if any child requests -1 there.
        this.margin.x = this.sumWidths(spacing);
        this.margin.y = this.maxHeight();
    }

    @Override
    protected final void placeChild(SurfaceHost e, float xPos, float yPos, float itemWidth, float itemHeight) {
        e.setBounds(xPos, yPos, itemWidth, itemHeight);
    }
}
