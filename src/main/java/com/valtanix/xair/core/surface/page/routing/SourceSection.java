/*
 * Routing page with a USB output header above a vertically flicking scroller that holds a patch
 * grid. The header is laid out over the full page first, and its height2 decides where the
 * scroller starts. update only clears the grid's data.
 */
package com.valtanix.xair.core.surface.page.routing;

import android.graphics.Canvas;
import android.view.MotionEvent;

import com.valtanix.xair.core.surface.backend.BaseSurface;
import com.valtanix.xair.core.surface.controls.PatchGridSurface;
import com.valtanix.xair.core.surface.controls.UsbOutputHeaderSurface;
import com.valtanix.xair.core.surface.page.SurfacePage;
import com.valtanix.xair.core.surface.layout2.VerticalFlickSurface;
import com.valtanix.xair.core.surface.style.ThemePaints;

public final class SourceSection extends SurfacePage {

    private VerticalFlickSurface scroller = new VerticalFlickSurface(surface);
    public PatchGridSurface fader;
    private UsbOutputHeaderSurface header;

    public SourceSection(BaseSurface surface) {
        super(surface);
        fader = new PatchGridSurface(surface, 24, 18, false);
        header = new UsbOutputHeaderSurface(surface);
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
        // Forwarding needs both touchActive and no drag; otherwise pressed is reset, so the grid
        // does not keep a press while the scroller is dragging or untouched. Every event returns
        // false.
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
