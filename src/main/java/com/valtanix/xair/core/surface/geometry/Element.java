/*
 * Base for containers: holds the child list, the current bounds and a margin point that getOffset
 * returns as this element's requested size, read by parent layouts.
 */
package com.valtanix.xair.core.surface.geometry;

import com.valtanix.xair.core.surface.geometry.api.SurfaceHost;
import com.valtanix.xair.core.surface.geometry.model.FloatPoint;
import com.valtanix.xair.core.surface.geometry.model.FloatRect;

import java.util.ArrayList;
import java.util.List;

public abstract class Element implements SurfaceHost {
    protected final List children = new ArrayList();
    protected final FloatPoint margin = new FloatPoint(0.0F, 0.0F);
    public float x;
    public float y;
    public float width;
    public float height;

    @Override
    public FloatRect getBounds() {
        return new FloatRect(this.x, this.y, this.width, this.height);
    }

    @Override
    public FloatPoint getOffset() {
        // Returns the field itself, so changes through the returned point change this element's
        // request.
        return this.margin;
    }
}
