/*
 * Routing page with a RoutingGrid header above a vertically flicking scroller that holds a
 * RoutingMatrix. setStereo switches both between stereo and per-channel modes and reattaches the
 * matrix's listeners to the model. Layout stacks the scroller under the header. Touches go to the
 * scroller first and reach the matrix only when no drag is under way.
 */
package com.valtanix.xair.core.surface.page.routing;

import android.graphics.Canvas;
import android.view.MotionEvent;

import com.valtanix.xair.core.data.model.MixerBase;
import com.valtanix.xair.core.surface.backend.BaseSurface;
import com.valtanix.xair.core.surface.controls.RoutingGrid;
import com.valtanix.xair.core.surface.controls.RoutingMatrix;
import com.valtanix.xair.core.surface.page.SurfacePage;
import com.valtanix.xair.core.surface.layout2.VerticalFlickSurface;
import com.valtanix.xair.core.surface.style.ThemePaints;

public final class BusSection extends SurfacePage {

    private VerticalFlickSurface scroller = new VerticalFlickSurface(surface);
    private RoutingMatrix matrix;
    public RoutingGrid meter;

    public BusSection(BaseSurface surface, int capacity, int rows, int length) {
        super(surface);
        matrix = new RoutingMatrix(surface, capacity);
        meter = new RoutingGrid(surface, capacity, rows, length);
        scroller.addChild(matrix);
    }

    public final void setStereo(boolean isStereo, MixerBase model) {
        meter.usbMode = isStereo;
        meter.invalidate();
        matrix.secondary = isStereo;
        // Stereo mode fixes the matrix at 21 rows; otherwise there is one row per channel from the
        // model's settings. In both cases model.channels must hold at least rowCount entries for
        // the loop below.
        if(isStereo)
            matrix.rowCount = 21;
        else
            matrix.rowCount = model.bundle.settings.channelCount;

        // Old data is cleared before the new model and listeners are attached. The listener goes
        // on returnSource in stereo mode and on insertSource otherwise.
        matrix.clearData();
        matrix.model = model;
        for(int i = 0; i < matrix.rowCount; i++)
            if(matrix.secondary)
                model.channels[i].channelConfig.returnSource.addListener(matrix, true);
            else
                model.channels[i].channelConfig.insertSource.addListener(matrix, true);

        matrix.invalidate();
        layout();
    }

    @Override
    public final void update() {
        matrix.clearData();
    }

    @Override
    public final void layout() {
        // The header is laid out first because its resulting height2 sets where the matrix and
        // scroller begin; the matrix itself is given zero height.
        meter.setBounds(0.0F, 0.0F, width, height);
        float top = meter.height2 + 0.0F;
        matrix.setBounds(0.0F, top, width, 0.0F);
        scroller.setBounds(0.0F, top, width, height - top);
    }

    @Override
    public final void draw(Canvas canvas) {
        scroller.draw(canvas);
        // The border fill runs from the top down to the scroller's top before the header is drawn
        // over it.
        canvas.drawRect(0.0F, 0.0F, width, scroller.y2, ThemePaints.borderPaint);
        meter.draw(canvas);
    }

    @Override
    public final boolean handleTouch(MotionEvent motionevent) {
        scroller.onTouchEvent2(motionevent);
        // The scroller always sees the event first; the matrix gets it only after toChildCoords
        // and only when no drag is running, and the page always returns false.
        if(!scroller.dragging) {
            scroller.toChildCoords(motionevent);
            matrix.onTouchEvent2(motionevent);
        }
        return false;
    }

}
