/*
 * Draws a vertical level bar filled up from the bottom to the bound MeterLevel value, mapped onto
 * a settable range (default -60..0), optionally with labelled tick lines beside it. onLayout must
 * run before draw: it builds the two gradient shaders and computes the bar, label and clip
 * rectangles from the laid-out bounds. Each draw moves the clip's top edge to the level and paints
 * full-height gradients inside it, so only the part below the level shows. Touch input is ignored.
 */
package com.valtanix.xair.core.surface.meter;

import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.valtanix.xair.core.data.binding.MeterLevel;
import com.valtanix.xair.core.surface.backend.BaseSurface;
import com.valtanix.xair.core.surface.overlay.TouchControl;
import com.valtanix.xair.core.surface.style.LayoutDimens;
import com.valtanix.xair.core.surface.style.ThemePaints;

public class LabeledMeter extends TouchControl implements MeterView {
	private final boolean showScale;
	private MeterLevel data;
	private float rangeMin;
	/**
	 * Max minus min; valueToY divides by it, so setRange needs min != max.
	 */
	private float rangeSize;
	private Paint textPaint = new Paint(ThemePaints.solidWhitePaint);
	private final Paint topPaint = new Paint();
	private final Paint bottomPaint = new Paint();
	private float barX = 0f;
	private float barWidth = 0f;
	private float labelX = 0f;
	/**
	 * Baseline shift of 0.4 text size so each label sits roughly centred on its tick.
	 */
	private float labelOffset;
	/**
	 * Its top follows the level on each draw; the bottom stays at the bar's base.
	 */
	private final RectF clipRect = new RectF();
	private final RectF trackRect = new RectF();

	public LabeledMeter(BaseSurface surface) {
		this(surface, false);
	}

	public LabeledMeter(BaseSurface surface, boolean showScale) {
		super(surface, false, false);
		setMargin(LayoutDimens.thumbPadding * 0.7f, -1);
		setRange(-60, 0);
		this.showScale = showScale;
	}

	public final void setRange(float min, float max) {
		this.rangeMin = min;
		this.rangeSize = max - this.rangeMin;
	}

	@Override
	public final void setData(MeterLevel meterData) {
		// Null disables drawing but keeps the previous binding.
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
		// Leaves enabled unchanged, so the bar keeps drawing at getValue's -60 fallback.
		if (data != null) {
			this.data = null;
		}
	}

	@Override
	protected final void onLayout() {
		topPaint.setShader(new LinearGradient(0, y2, 0, y2 + height2 * 0.25f, ThemePaints.darkColor, ThemePaints.midColor, Shader.TileMode.CLAMP));
		bottomPaint.setShader(new LinearGradient(0, y2 + height2 * 0.25f, 0, y2 + height2,
						ThemePaints.midColor, ThemePaints.lightColor, Shader.TileMode.CLAMP));

		if (showScale) {
			textPaint.setTextSize(LayoutDimens.knobGap);
			float textWidth = textPaint.measureText("50");
			// Width split in fifths: the labels end at the first fifth, the ticks span the second
			// to fourth, and the bar fills the third.
			barWidth = width2 / 5f;
			barX = x2 + barWidth * 2;
			labelX = x2 + barWidth - textWidth;
			labelOffset = textPaint.getTextSize()*0.4f;
		}
		else {
			barX = x2;
			barWidth = width2;
		}
		clipRect.bottom = y2 + height2;
		// Top equals bottom, so the clip is empty until draw moves its top.
		clipRect.top = y2 + height2;
		clipRect.left = barX;
		clipRect.right = barX + barWidth;
		trackRect.bottom = y2 + height2;
		trackRect.top = y2;
		trackRect.left = barX;
		trackRect.right = barX + barWidth;
	}

	@Override
	public final void draw(Canvas canvas) {
		if (enabled) {
			float x = barX;
			//draw scale
			if (showScale) {
				float leftX = x - barWidth;
				// Tick lines extend one bar width either side of the bar.
				float rightX = leftX + barWidth*3;
				float yy = valueToY(0);
				canvas.drawText("0", labelX, yy + labelOffset, textPaint);
				canvas.drawLine(leftX, yy, rightX, yy, textPaint);
				yy = valueToY(-6);
				canvas.drawText("6", labelX, yy + labelOffset, textPaint);
				canvas.drawLine(leftX, yy, rightX, yy, textPaint);
				yy = valueToY(-12);
				canvas.drawText("12", labelX, yy + labelOffset, textPaint);
				canvas.drawLine(leftX, yy, rightX, yy, textPaint);
				yy = valueToY(-18);
				canvas.drawText("18", labelX, yy + labelOffset, textPaint);
				canvas.drawLine(leftX, yy, rightX, yy, textPaint);
				yy = valueToY(-30);
				canvas.drawText("30", labelX, yy + labelOffset, textPaint);
				canvas.drawLine(leftX, yy, rightX, yy, textPaint);
				yy = valueToY(-50);
				canvas.drawText("50", labelX, yy + labelOffset, textPaint);
				canvas.drawLine(leftX, yy, rightX, yy, textPaint);
			}
			//draw meter
			canvas.drawRect(trackRect, ThemePaints.meterBackgroundPaint);
			// On range -60..0, a level of -6 puts the clip top 10% down, revealing the bottom 90%
			// of both gradients.
			clipRect.top = valueToY(getValue());
			float pixels = y2;
			float xx = x+barWidth;
			float yy = height2 * 0.25f;
			canvas.save();
			canvas.clipRect(clipRect);
			canvas.drawRect(x, pixels, xx, pixels+yy, topPaint);
			pixels += yy;
			yy = height2 * 0.75f;
			canvas.drawRect(x, pixels, xx, pixels+yy, bottomPaint);
			canvas.restore();
		}
	}

	protected float getValue() {
		return data == null ? -60 : data.level;
	}

	/**
	 * Linear map with rangeMin at the bottom edge and max at the top; for range -60..0 and height
	 * 100, -6 gives coeff 0.9 and y2+10. Values outside the range are not clamped.
	 */
	private float valueToY(float val) {
		float coeff = (val - rangeMin) / rangeSize;
		return y2 + height2 * (1-coeff);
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
