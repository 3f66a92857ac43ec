/*
 * Draws a bar whose split point maps a MeterLevel between the first and last values of a
 * ScaleTable. onLayout sets both rectangles to the control bounds. Each draw recomputes the split
 * from the level, outlines the part below it with the stroke paint, and fills the part from the
 * top down to it with the highlight paint. Touch input is ignored.
 */
package com.valtanix.xair.core.surface.meter;

import android.graphics.Canvas;
import android.graphics.RectF;

import com.valtanix.xair.core.data.binding.MeterLevel;
import com.valtanix.xair.core.data.param.ScaleTable;
import com.valtanix.xair.core.surface.backend.BaseSurface;
import com.valtanix.xair.core.surface.overlay.TouchControl;
import com.valtanix.xair.core.surface.style.LayoutDimens;
import com.valtanix.xair.core.surface.style.ThemePaints;

public class SimpleMeter extends TouchControl implements MeterView {
	private final float minValue;
	private final float maxValue;
	private final float range;
	protected MeterLevel data;
	protected float value;
	private final RectF barRect = new RectF();
	private final RectF fillRect = new RectF();

	public SimpleMeter(BaseSurface surface, ScaleTable scale) {
		super(surface, false, false);
		setMargin(LayoutDimens.thumbPadding * 0.7f, -1);
		// Needs at least one entry; the first maps to position 0 at the top edge, the last to
		// position 1 at the bottom.
		final float[] scaleValues = scale.getScaleValues();
		this.minValue = scaleValues[0];
		this.maxValue = scaleValues[scaleValues.length-1];
		this.range = maxValue - minValue;
	}

	@Override
	public final void setData(MeterLevel meterData) {
		if (meterData != null) {
			enabled = true;
			this.data = meterData;
		}
		else {
			enabled = false;
		}
	}

	@Override
	public void clearData() {
		if (data != null) {
			this.data = null;
		}
	}

	@Override
	protected final void onLayout() {
		barRect.left = x2;
		barRect.right = x2 + width2;
		barRect.top = y2;
		barRect.bottom = y2 + height2;
		fillRect.left = barRect.left;
		fillRect.right = barRect.right;
		fillRect.top = y2;
		// Zero height until draw sets its bottom to the split.
		fillRect.bottom = y2;
	}

	@Override
	public final void draw(Canvas canvas) {
		if (enabled) {
			value = getValue();
			// normalized position within the scale, clamped to [0, 1]
			barRect.top = y2 + Math.min(1f, Math.max(0f, (value - minValue) / range)) * height2;
			// With DbScale (min -2, max -60, range -58), a level of -31 normalises to 0.5, putting
			// the split halfway down.
			fillRect.bottom = barRect.top;
			canvas.drawRect(barRect, ThemePaints.strokePaint);
			canvas.drawRect(fillRect, ThemePaints.highlightPaint);
		}
	}

	protected float getValue() {
		// With no binding it returns the last drawn value, so clearData freezes the bar where it
		// was.
		return data == null ? value : data.level;
	}

	@Override
	public final boolean onTouchDown(float x, float y) {
		return false;
	}

	@Override
	public final void onTouchMove(float x, float y) {
		//nothing
	}

	@Override
	public final void onTouchUp(float x, float y) {
		//nothing
	}

}
