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

/**
 * Gate strip: GATE header, On toggle, a square gate curve with a gain meter to its right, and a
 * level knob below them.
 */
public final class GateSurface extends TouchControl
{
    private RectF bounds6;
    public ToggleButton  gateButton;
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
        gateButton.value = 1;
        gateView = new GateCurveSurface(surface);
        levelKnob = new KnobSurface(surface);
        meter = new GainMeter(surface);
    }
    
    @Override
    public final void clearData() {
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
        float n = LayoutDimens.thumbSpacing;
        final float n2 = x2 + width2 * 0.5f;
        final float faderHalfLength = LayoutDimens.faderHalfLength;
        // The curve side is 80% of the strip width, so width2 100 gives 80.
        final float n3 = width2 * 0.8f;
        final float meterScaledLength = LayoutDimens.meterScaledLength;
        final float strokeSmall = LayoutDimens.strokeSmall;
        final float faderTrackLength = LayoutDimens.faderTrackLength;
        gateButton.setBounds(n2 - faderTrackLength * 0.5f, n, faderTrackLength, faderHalfLength);
        final float n4 = n + faderHalfLength;
        final float n5 = LayoutDimens.thumbSpacing;
        // n is reassigned inline to the On button's top, and n6 below depends on it.
        this.onButton.setBounds(gateButton.x2, n = n4 + n5, faderTrackLength, faderHalfLength);
        // n6 centres the curve-plus-knob block vertically, then shifts it down by n. For example,
        // height2 400, n3 80, meterScaledLength 40 and n 60 give 200.
        final float n6 = height2 * 0.5f - (n3 + meterScaledLength) * 0.5f + n;
        this.gateView.setBounds(x2 + width2 * 0.5f - (n3 + strokeSmall) * 0.5f, n6, n3, n3);
        // The meter is placed directly right of the curve at gateView.x2 + n3, with a width of
        // strokeSmall.
        this.meter.setBounds(gateView.x2 + n3, n6, strokeSmall, n3);
        // The knob sits thumbSpacing below the curve.
        this.levelKnob.setBounds(n2 - LayoutDimens.meterLength * 0.5f, n5 + n3 + n6, LayoutDimens.meterLength, meterScaledLength);
    }
    
    @Override
    public final void draw(final Canvas canvas) {
        canvas.drawRect(bounds, ThemePaints.backgroundPaint);
        canvas.drawRect(bounds6, paint);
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
    public final boolean onTouchDown(final float n, final float n2) {
        return false;
    }
    
    @Override
    public final void onTouchMove(final float n, final float n2) {
    }
    
    @Override
    public final boolean onTouchEvent2(final MotionEvent motionEvent) {
        // Only the two buttons and the knob get touches; the method returns true even when
        // disabled.
        if (enabled) {
            gateButton.onTouchEvent2(motionEvent);
            onButton.onTouchEvent2(motionEvent);
            levelKnob.onTouchEvent2(motionEvent);
        }
        return true;
    }
    
    @Override
    public final void onTouchUp(final float n, final float n2) {
    }
}
