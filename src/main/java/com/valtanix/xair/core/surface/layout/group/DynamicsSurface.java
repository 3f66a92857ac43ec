/*
 * Lays out and draws a dynamics strip: a DYN header toggle, an On toggle under it, a compressor
 * curve with a narrow peak meter on its right, and a level knob below the curve. onLayout derives
 * every child's bounds from the strip's x2, y2, width2, height2 and LayoutDimens values, so
 * positions are only meaningful after it has run. draw fills the background and a one-density
 * inset outline, then paints the children only while enabled. onTouchEvent2 forwards each event to
 * the DYN button, the On button and the knob, and always reports it as consumed.
 */
package com.valtanix.xair.core.surface.layout.group;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;

import com.valtanix.xair.core.surface.backend.BaseSurface;
import com.valtanix.xair.core.surface.controls.KnobSurface;
import com.valtanix.xair.core.surface.controls2.ToggleButton;
import com.valtanix.xair.core.surface.dynamics2.CompressorCurveSurface;
import com.valtanix.xair.core.surface.meter.PeakMeter;
import com.valtanix.xair.core.surface.overlay.TouchControl;
import com.valtanix.xair.core.surface.style.LayoutDimens;
import com.valtanix.xair.core.surface.style.ThemePaints;

public final class DynamicsSurface extends TouchControl
{
	/**
	 * Outline rectangle inset by one density unit on each side of the strip; onLayout fills it in
	 * and draw strokes it.
	 */
	private RectF		bounds5;
	public ToggleButton     dynButton;
	/**
	 * Copy of the title text paint switched to stroke style, so the outline is drawn unfilled;
	 * onLayout sets its width to LayoutDimens.density.
	 */
	private Paint		paint;
	public ToggleButton     onButton;
	
	public CompressorCurveSurface compressorView;
	public KnobSurface      levelKnob;
	public PeakMeter   meter;
	
	public DynamicsSurface(final BaseSurface surface) {
		super(surface, true, false);
		bounds5 = new RectF();
		paint = new Paint(ThemePaints.titleTextPaint);
		onButton = new ToggleButton(super.surface, "On");
		paint.setStyle(Paint.Style.STROKE);
		dynButton = new ToggleButton(surface, "DYN");
		// DYN is preset to value 3 at construction rather than bound to data.
		dynButton.value = 3;
		compressorView = new CompressorCurveSurface(surface);
		levelKnob = new KnobSurface(surface);
		meter = new PeakMeter(surface);
	}

	@Override
	public final void clearData() {
		// Clears the On button, curve, knob and meter; dynButton is not cleared, so its preset
		// value stays.
		onButton.clearData();
		compressorView.clearData();
		levelKnob.clearData();
		meter.clearData();
	}

	@Override
	protected final void onLayout() {
		paint.setStrokeWidth(LayoutDimens.density);
		bounds5.left = x2 + LayoutDimens.density;
		bounds5.right = x2 + width2 - LayoutDimens.density;
		bounds5.top = y2 + LayoutDimens.density;
		bounds5.bottom = y2 + height2 - LayoutDimens.density;
		float buttonTop = LayoutDimens.thumbSpacing;
		final float centerX = x2 + width2 * 0.5f;
		final float faderHalfLength = LayoutDimens.faderHalfLength;
		// The curve is a square 80% of the strip width; width2 100 gives 80 by 80.
		final float curveSize = width2 * 0.8f;
		final float meterScaledLength = LayoutDimens.meterScaledLength;
		final float strokeSmall = LayoutDimens.strokeSmall;
		final float faderTrackLength = LayoutDimens.faderTrackLength;
		// The DYN header is centred on centerX, faderTrackLength wide and faderHalfLength tall,
		// with its top at thumbSpacing.
		dynButton.setBounds(centerX - faderTrackLength * 0.5f, buttonTop, faderTrackLength, faderHalfLength);
		final float dynButtonBottom = buttonTop + faderHalfLength;
		final float spacing = LayoutDimens.thumbSpacing;
		// buttonTop is reassigned inline to the On button's top, and curveTop below depends on that new value.
		this.onButton.setBounds(dynButton.x2, buttonTop = dynButtonBottom + spacing, faderTrackLength, faderHalfLength);
		// curveTop centres the curve-plus-knob block in the strip height, then shifts it down by buttonTop. For
		// example, height2 400, curveSize 80, meterScaledLength 40 and buttonTop 60 give 200 - 60 + 60 = 200.
		final float curveTop = height2 * 0.5f - (curveSize + meterScaledLength) * 0.5f + buttonTop;
		// The curve and the meter are centred as one pair; the meter starts at the curve's x plus
		// curveSize.
		this.compressorView.setBounds(x2 + width2 * 0.5f - (curveSize + strokeSmall) * 0.5f, curveTop, curveSize, curveSize);
		this.meter.setBounds(this.compressorView.x2 + curveSize, curveTop, strokeSmall, curveSize);
		// The knob sits one thumbSpacing below the curve's bottom, centred and meterLength wide;
		// with curveTop 200, curveSize 80 and spacing 8 its top is 288.
		this.levelKnob.setBounds(centerX - LayoutDimens.meterLength * 0.5f, spacing + curveSize + curveTop, LayoutDimens.meterLength, meterScaledLength);
	}

	@Override
	public final void draw(final Canvas canvas) {
		// Background and outline are painted even while the strip is disabled.
		canvas.drawRect(bounds, ThemePaints.backgroundPaint);
		canvas.drawRect(bounds5, paint);
		if (enabled) {
			this.onButton.draw(canvas);
			this.meter.draw(canvas);
			this.dynButton.draw(canvas);
			this.compressorView.draw(canvas);
			this.levelKnob.draw(canvas);
		}
	}

	@Override
	public final boolean onTouchDown(final float x, final float y) {
		// Down, move and up callbacks do nothing; touches reach the children through onTouchEvent2
		// instead.
		return false;
	}

	@Override
	public final void onTouchMove(final float x, final float y) {
	}

	@Override
	public final boolean onTouchEvent2(final MotionEvent motionEvent) {
		// Only the two toggles and the knob get events; the curve and meter receive none from
		// here, and the event is reported handled even when disabled.
		if (enabled) {
			this.dynButton.onTouchEvent2(motionEvent);
			this.onButton.onTouchEvent2(motionEvent);
			this.levelKnob.onTouchEvent2(motionEvent);
		}
		return true;
	}

	@Override
	public final void onTouchUp(final float x, final float y) {
	}
}
