/*
 * Routing page with an Ultranet header above a vertically flicking scroller that holds a patch
 * grid. Layout starts the scroller below the header's height. Drawing paints the scroller, then a
 * border band, then the header. Touches reach the grid only through the scroller.
 */
package com.valtanix.xair.core.surface.page.routing;

import android.graphics.Canvas;
import android.view.MotionEvent;

import com.valtanix.xair.core.surface.backend.BaseSurface;
import com.valtanix.xair.core.surface.controls.PatchGridSurface;
import com.valtanix.xair.core.surface.controls.UltranetHeaderSurface;
import com.valtanix.xair.core.surface.page.SurfacePage;
import com.valtanix.xair.core.surface.layout2.VerticalFlickSurface;
import com.valtanix.xair.core.surface.style.ThemePaints;

public final class InputSection extends SurfacePage {

    private VerticalFlickSurface scroller = new VerticalFlickSurface(surface);
    public PatchGridSurface fader;
    private UltranetHeaderSurface header;

    public InputSection(BaseSurface surface) {
        super(surface);
        fader = new PatchGridSurface(surface, 8, 16, true);
        header = new UltranetHeaderSurface(surface);
        scroller.addChild(fader);
    }

    @Override
    public final void update() {
        fader.clearData();
    }

    @Override
    public final void layout() {
        header.setBounds(0.0F, 0.0F, width, height);
        float top = header.height2;
        fader.setBounds(0.0F, top, width, 0.0F);
        scroller.setBounds(0.0F, top, width, height - top);
    }

    @Override
    public final void draw(Canvas canvas) {
        scroller.draw(canvas);
        canvas.drawRect(0.0F, 0.0F, width, scroller.y2, ThemePaints.borderPaint);
        header.draw(canvas);
    }

    @Override
    public final boolean handleTouch(MotionEvent motionevent) {
        scroller.onTouchEvent2(motionevent);
        // The grid gets the event only when the scroller is touched and not dragging. In every
        // other case its pressed flag is cleared, so a press does not stay set once a drag starts
        // or the touch ends.
        if(!scroller.dragging && scroller.touchActive) {
            scroller.toChildCoords(motionevent);
            fader.onTouchEvent2(motionevent);
        }
        else
        {
            fader.pressed = false;
        }
        return false;
    }

}
