package com.valtanix.xair.core.surface.geometry.api;

import com.valtanix.xair.core.surface.geometry.model.FloatPoint;
import com.valtanix.xair.core.surface.geometry.model.FloatRect;

/** Contract for surface elements that expose a rectangle and a point and accept four bound values. */
public interface SurfaceHost {
    FloatRect getBounds();
    /**
     * Takes the four edges as separate floats instead of a FloatRect.
     */
    void setBounds(float x1, float y1, float x2, float y2);
    FloatPoint getOffset();
}
