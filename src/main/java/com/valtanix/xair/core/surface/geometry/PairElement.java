/*
 * Puts two children in one area: the first is laid out in the given bounds, and the second gets
 * the rectangle the first then reports. The pair's requested size is the first child's.
 */
package com.valtanix.xair.core.surface.geometry;

import com.valtanix.xair.core.surface.geometry.api.SurfaceHost;
import com.valtanix.xair.core.surface.geometry.model.FloatPoint;
import com.valtanix.xair.core.surface.geometry.model.FloatRect;

public final class PairElement extends Element {
    private final SurfaceHost first;
    private final SurfaceHost second;

    public PairElement(SurfaceHost first, SurfaceHost second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public final void setBounds(float x, float y, float width, float height) {
        this.first.setBounds(x, y, width, height);
        FloatRect bounds = this.first.getBounds();
        // The second follows the bounds the first actually reports, not the arguments, passing the
        // rectangle's fields in setBounds order.
        this.second.setBounds(bounds.left, bounds.top, bounds.right, bounds.bottom);
    }

    @Override
    public final FloatPoint getOffset() {
        return this.first.getOffset();
    }
}
