/*
 * Divides a page into a two-by-two grid of effect slot panels made by SurfaceFactory, with one
 * spacing of margin around and between the cells. It fills its background before drawing the
 * panels and passes clears and touches to all four.
 */
package com.valtanix.xair.core.surface.dynamics;

import android.graphics.Canvas;
import android.view.MotionEvent;

import com.valtanix.xair.core.data.model.strip.SurfaceFactory;
import com.valtanix.xair.core.surface.backend.BaseSurface;
import com.valtanix.xair.core.surface.page.SurfacePage;
import com.valtanix.xair.core.surface.panel.EffectSlotPanel;
import com.valtanix.xair.core.surface.style.LayoutDimens;
import com.valtanix.xair.core.surface.style.ThemePaints;

public final class QuadSection extends SurfacePage {
    public EffectSlotPanel bottomLeft;
    public EffectSlotPanel bottomRight;
    public EffectSlotPanel topLeft;
    public EffectSlotPanel topRight;

    public QuadSection(BaseSurface baseSurface) {
        super(baseSurface);
        new SurfaceFactory();
        this.topLeft = SurfaceFactory.createSlotPanel(baseSurface);
        this.topRight = SurfaceFactory.createSlotPanel(baseSurface);
        this.bottomLeft = SurfaceFactory.createSlotPanel(baseSurface);
        this.bottomRight = SurfaceFactory.createSlotPanel(baseSurface);
    }

    @Override
    public final void update() {
        this.topLeft.clearData();
        this.topRight.clearData();
        this.bottomLeft.clearData();
        this.bottomRight.clearData();
    }

    @Override
    public final void layout() {
        float spacing = LayoutDimens.thumbSpacing;
        // Three spacings (left, middle, right) are removed before halving. With width 1000 and
        // spacing 10, cells are 485 wide and the right column starts at 505 and ends at 990.
        float cellWidth = (width - spacing * 3.0f) * 0.5f;
        float cellHeight = (height - 3.0f * spacing) * 0.5f;
        this.topLeft.setBounds(spacing, spacing, cellWidth, cellHeight);
        float rightX = cellWidth + spacing + spacing;
        this.topRight.setBounds(rightX, spacing, cellWidth, cellHeight);
        float bottomY = cellHeight + spacing + spacing;
        this.bottomLeft.setBounds(spacing, bottomY, cellWidth, cellHeight);
        this.bottomRight.setBounds(rightX, bottomY, cellWidth, cellHeight);
    }

    @Override
    public final void draw(Canvas canvas) {
        // The background is filled first so the panels paint on top of it.
        canvas.drawRect(0.0f, 0.0f, width, height, ThemePaints.labelTextPaint);
        this.topLeft.draw(canvas);
        this.topRight.draw(canvas);
        this.bottomLeft.draw(canvas);
        this.bottomRight.draw(canvas);
    }

    @Override
    public final boolean handleTouch(MotionEvent motionEvent) {
        // All four panels get every event, and the page returns false whatever they do.
        this.topLeft.onTouchEvent2(motionEvent);
        this.topRight.onTouchEvent2(motionEvent);
        this.bottomLeft.onTouchEvent2(motionEvent);
        this.bottomRight.onTouchEvent2(motionEvent);
        return false;
    }
}
