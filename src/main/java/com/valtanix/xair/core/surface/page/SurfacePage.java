/*
 * Base for the surface pages: it keeps the surface and page size, and each subclass supplies
 * update, layout, draw and touch handling.
 */
package com.valtanix.xair.core.surface.page;

import android.graphics.Canvas;
import android.view.MotionEvent;

import com.valtanix.xair.core.surface.backend.BaseSurface;

public abstract class SurfacePage {
    public float height;
    public BaseSurface surface;
    public float width;

    public abstract void draw(Canvas canvas);

    public abstract boolean handleTouch(MotionEvent motionEvent);

    public abstract void layout();

    public SurfacePage(BaseSurface bs) {
        this.surface = bs;
    }

    public abstract void update();
}
