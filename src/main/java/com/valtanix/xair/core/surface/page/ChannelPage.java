/*
 * Shows one EffectSendButton per mixer channel; each button is a child of both a
 * VerticalFlickSurface, which draws it and receives touches, and a Grid, which only positions it.
 * The page registers as the flick surface's touch listener, and onTouchEvent passes each event it
 * receives to every button.
 */
package com.valtanix.xair.core.surface.page;

import android.graphics.Canvas;
import android.view.MotionEvent;

import com.valtanix.xair.core.data.model.MixerBase;
import com.valtanix.xair.core.surface.backend.BaseSurface;
import com.valtanix.xair.core.surface.controls2.EffectSendButton;
import com.valtanix.xair.core.surface.geometry.Grid;
import com.valtanix.xair.core.surface.layout2.VerticalFlickSurface;
import com.valtanix.xair.core.surface.listener.TouchListener;
import com.valtanix.xair.core.surface.style.LayoutDimens;

public final class ChannelPage extends SurfacePage implements TouchListener {
    private Grid stripLayout = new Grid();
    private final VerticalFlickSurface stripView;
    public EffectSendButton[] strips;

    public ChannelPage(BaseSurface bs, MixerBase mixer) {
        super(bs);
        this.stripView = new VerticalFlickSurface(bs);
        this.stripView.listener = this;
        this.strips = new EffectSendButton[mixer.channels.length];
        for (int i = 0; i < this.strips.length; i++) {
            EffectSendButton strip = new EffectSendButton(bs);
            this.stripView.addChild(strip);
            this.stripLayout.addChild(strip);
            this.strips[i] = strip;
        }
    }

    @Override
    public final void update() {
        this.stripView.clearData();
    }

    @Override
    public final void layout() {
        // Cells are sized before the grid lays its children out across the page width, and the
        // flick surface then covers the full page.
        this.stripLayout.setCellSize(LayoutDimens.faderTrackLength, LayoutDimens.faderHalfLength);
        this.stripLayout.layout(0.0f, 0.0f, this.width);
        this.stripView.setBounds(0.0f, 0.0f, this.width, this.height);
    }

    @Override
    public final void draw(Canvas canvas) {
        this.stripView.draw(canvas);
    }

    @Override
    public final boolean handleTouch(MotionEvent event) {
        this.stripView.onTouchEvent2(event);
        // The event is always reported as not consumed.
        return false;
    }

    @Override
    public final void onTouchEvent(MotionEvent event) {
        for (EffectSendButton strip : this.strips) {
            strip.onTouchEvent2(event);
        }
    }
}
