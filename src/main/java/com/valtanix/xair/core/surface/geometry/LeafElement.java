/*
 * Base for elements without children: keeps public bounds and a margin point used as the requested
 * size, starting at LayoutDimens.faderTrackLength by faderHalfLength.
 */
package com.valtanix.xair.core.surface.geometry;

import com.valtanix.xair.core.surface.geometry.api.SurfaceHost;
import com.valtanix.xair.core.surface.geometry.model.FloatPoint;
import com.valtanix.xair.core.surface.geometry.model.FloatRect;
import com.valtanix.xair.core.surface.style.LayoutDimens;

public abstract class LeafElement implements SurfaceHost {
    /**
     * Parent layouts read this through getOffset, and -1 on an axis makes a StackLayout give that
     * axis all available space.
     */
    public final FloatPoint margin = new FloatPoint(LayoutDimens.faderTrackLength, LayoutDimens.faderHalfLength);
    public float x;
    public float y;
    public float width;
    public float height;

    @Override
    public final FloatRect getBounds() {
        return new FloatRect(this.x, this.y, this.width, this.height);
    }

    public final void setMargin(float x, float y) {
        this.margin.x = x;
        this.margin.y = y;
    }

    public final void setMarginY(float y) {
        this.margin.y = y;
    }

    @Override
    public FloatPoint getOffset() {
        return this.margin;
    }
}
