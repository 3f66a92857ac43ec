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

/**
 * Dynamics strip: DYN header, On toggle, a square compressor curve with a peak meter to its right,
 * and a level knob below them.
 */
public final class DynamicsSurface extends TouchControl
{
	private RectF		bounds5;
	public ToggleButton     dynButton;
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
		dynButton.value = 3;
		compressorView = new CompressorCurveSurface(surface);
		levelKnob = new KnobSurface(surface);
		meter = new PeakMeter(surface);
	}

	@Override
	public final void clearData() {
		// dynButton is not cleared here.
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
		float n = LayoutDimens.thumbSpacing;
		final float n2 = x2 + width2 * 0.5f;
		final float faderHalfLength = LayoutDimens.faderHalfLength;
		// The curve is square, with its side at 80% of the strip width. For example, width2 100
		// gives an 80 by 80 curve.
		final float n3 = width2 * 0.8f;
		final float meterScaledLength = LayoutDimens.meterScaledLength;
		final float strokeSmall = LayoutDimens.strokeSmall;
		final float faderTrackLength = LayoutDimens.faderTrackLength;
		dynButton.setBounds(n2 - faderTrackLength * 0.5f, n, faderTrackLength, faderHalfLength);
		final float thumbSpacing = n + faderHalfLength;
		final float n4 = LayoutDimens.thumbSpacing;
		// n is reassigned inline to the On button's top, and n5 below depends on that new value.
		this.onButton.setBounds(dynButton.x2, n = thumbSpacing + n4, faderTrackLength, faderHalfLength);
		// n5 centres the curve-plus-knob block in the strip height, then shifts it down by n. For
		// example, height2 400, n3 80, meterScaledLength 40 and n 60 give 200 - 60 + 60 = 200.
		final float n5 = height2 * 0.5f - (n3 + meterScaledLength) * 0.5f + n;
		// The curve and the meter are centred as one pair; the meter starts at the curve's x plus
		// n3.
		this.compressorView.setBounds(x2 + width2 * 0.5f - (n3 + strokeSmall) * 0.5f, n5, n3, n3);
		this.meter.setBounds(this.compressorView.x2 + n3, n5, strokeSmall, n3);
		// The knob sits thumbSpacing below the bottom of the curve.
		this.levelKnob.setBounds(n2 - LayoutDimens.meterLength * 0.5f, n4 + n3 + n5, LayoutDimens.meterLength, meterScaledLength);
	}

	@Override
	public final void draw(final Canvas canvas) {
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
	public final boolean onTouchDown(final float n, final float n2) {
		return false;
	}

	@Override
	public final void onTouchMove(final float n, final float n2) {
	}

	@Override
	public final boolean onTouchEvent2(final MotionEvent motionEvent) {
		// The curve and the meter get no touch events; the method returns true even when disabled.
		if (enabled) {
			this.dynButton.onTouchEvent2(motionEvent);
			this.onButton.onTouchEvent2(motionEvent);
			this.levelKnob.onTouchEvent2(motionEvent);
		}
		return true;
	}

	@Override
	public final void onTouchUp(final float n, final float n2) {
	}
}
