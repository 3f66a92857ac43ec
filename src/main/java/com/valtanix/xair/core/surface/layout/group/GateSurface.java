/*
 * Lays out and draws a gate strip: a GATE header toggle, an On toggle beneath it, a gate curve
 * with a thin gain meter on its right, and a level knob under the curve. onLayout derives all
 * child bounds from x2, y2, width2, height2 and LayoutDimens, so positions are only meaningful
 * after it has run. draw paints a background and a one-density inset outline, then the children
 * while enabled. onTouchEvent2 passes events to the two toggles and the knob and always claims
 * them.
 */
package com.valtanix.xair.core.surface.layout.group;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;

import com.valtanix.xair.core.surface.backend.BaseSurface;
import com.valtanix.xair.core.surface.controls.KnobSurface;
import com.valtanix.xair.core.surface.controls2.ToggleButton;
import com.valtanix.xair.core.surface.dynamics2.GateCurveSurface;
import com.valtanix.xair.core.surface.meter.GainMeter;
import com.valtanix.xair.core.surface.overlay.TouchControl;
import com.valtanix.xair.core.surface.style.LayoutDimens;
import com.valtanix.xair.core.surface.style.ThemePaints;

public final class GateSurface extends TouchControl
{
    /**
     * Outline rectangle one density unit inside the strip, filled by onLayout and stroked by draw.
     */
    private RectF bounds6;
    public ToggleButton  gateButton;
    /**
     * Stroke-style copy of the title text paint; onLayout sets its width to LayoutDimens.density.
     */
    private Paint  paint;
    public ToggleButton   onButton;
    
    public GateCurveSurface       gateView;
    public KnobSurface levelKnob;
    public GainMeter  meter;
    
    public GateSurface(final BaseSurface surface) {
        super(surface, true, false);
        bounds6 = new RectF();
        paint = new Paint(ThemePaints.titleTextPaint);
        onButton = new ToggleButton(super.surface, "On");
        paint.setStyle(Paint.Style.STROKE);
        gateButton = new ToggleButton(surface, "GATE");
        // GATE is preset to value 1 at construction rather than bound to data.
        gateButton.value = 1;
        gateView = new GateCurveSurface(surface);
        levelKnob = new KnobSurface(surface);
        meter = new GainMeter(surface);
    }
    
    @Override
    public final void clearData() {
        // gateButton is not cleared here, so its preset value survives clearData.
        onButton.clearData();
        gateView.clearData();
        levelKnob.clearData();
        meter.clearData();
    }
    
    @Override
    protected final void onLayout() {
        paint.setStrokeWidth(LayoutDimens.density);
        bounds6.left = x2 + LayoutDimens.density;
        bounds6.right = x2 + width2 - LayoutDimens.density;
        bounds6.top = y2 + LayoutDimens.density;
        bounds6.bottom = y2 + height2 - LayoutDimens.density;
        float buttonTop = LayoutDimens.thumbSpacing;
        final float centerX = x2 + width2 * 0.5f;
        final float faderHalfLength = LayoutDimens.faderHalfLength;
        // The curve side is 0.8 of the strip width: width2 150 gives a 120 by 120 square.
        final float curveSize = width2 * 0.8f;
        final float meterScaledLength = LayoutDimens.meterScaledLength;
        final float strokeSmall = LayoutDimens.strokeSmall;
        final float faderTrackLength = LayoutDimens.faderTrackLength;
        // The GATE header is centred on centerX and is the same size as the On button placed below
        // it.
        gateButton.setBounds(centerX - faderTrackLength * 0.5f, buttonTop, faderTrackLength, faderHalfLength);
        final float gateButtonBottom = buttonTop + faderHalfLength;
        final float spacing = LayoutDimens.thumbSpacing;
        // buttonTop is reassigned inline to the On button's top, and curveTop below depends on it.
        this.onButton.setBounds(gateButton.x2, buttonTop = gateButtonBottom + spacing, faderTrackLength, faderHalfLength);
        // curveTop centres the curve-plus-knob block vertically, then shifts it down by buttonTop. For example,
        // height2 400, curveSize 80, meterScaledLength 40 and buttonTop 60 give 200.
        final float curveTop = height2 * 0.5f - (curveSize + meterScaledLength) * 0.5f + buttonTop;
        // The curve is centred together with the meter's width, so width2 150, curveSize 120 and
        // strokeSmall 6 put its left edge at x2 + 75 - 63 = x2 + 12.
        this.gateView.setBounds(x2 + width2 * 0.5f - (curveSize + strokeSmall) * 0.5f, curveTop, curveSize, curveSize);
        // The meter is placed directly right of the curve at gateView.x2 + curveSize, with a width of
        // strokeSmall.
        this.meter.setBounds(gateView.x2 + curveSize, curveTop, strokeSmall, curveSize);
        // The knob's top is one thumbSpacing below the curve's bottom; curveTop 200, curveSize 120
        // and spacing 8 give 328.
        this.levelKnob.setBounds(centerX - LayoutDimens.meterLength * 0.5f, spacing + curveSize + curveTop, LayoutDimens.meterLength, meterScaledLength);
    }
    
    @Override
    public final void draw(final Canvas canvas) {
        canvas.drawRect(bounds, ThemePaints.backgroundPaint);
        canvas.drawRect(bounds6, paint);
        // Children draw only while enabled; the background and outline always draw.
        if (enabled) {
            meter.draw(canvas);
            gateButton.draw(canvas);
            onButton.draw(canvas);
            gateView.draw(canvas);
            levelKnob.draw(canvas);
            meter.draw(canvas);
        }
    }
    
    @Override
    public final boolean onTouchDown(final float x, final float y) {
        // Down, move and up callbacks do nothing here; touches go through onTouchEvent2.
        return false;
    }
    
    @Override
    public final void onTouchMove(final float x, final float y) {
    }
    
    @Override
    public final boolean onTouchEvent2(final MotionEvent motionEvent) {
        if (enabled) {
            // The curve and the meter get no events from here.
            gateButton.onTouchEvent2(motionEvent);
            onButton.onTouchEvent2(motionEvent);
            levelKnob.onTouchEvent2(motionEvent);
        }
        return true;
    }
    
    @Override
    public final void onTouchUp(final float x, final float y) {
    }
}
