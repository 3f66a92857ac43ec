/*
 * Lays out and draws a sends strip: a SENDS header centred at the top and a channel bar list
 * filling the rest of the strip. onLayout places both from the strip's bounds and LayoutDimens.
 * draw paints them over a background and an inset outline only while enabled, and touches go to
 * the header alone, always reported as handled.
 */
package com.valtanix.xair.core.surface.layout.group;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;

import com.valtanix.xair.core.surface.backend.BaseSurface;
import com.valtanix.xair.core.surface.controls.ChannelBarSurface;
import com.valtanix.xair.core.surface.controls2.ChannelButton;
import com.valtanix.xair.core.surface.overlay.TouchControl;
import com.valtanix.xair.core.surface.style.LayoutDimens;
import com.valtanix.xair.core.surface.style.ThemePaints;

public final class SendsSurface extends TouchControl
{
	/**
	 * Outline rectangle one density unit inside the strip, set in onLayout and stroked in draw.
	 */
	private RectF bounds8;
	private Paint paint;
	public ChannelButton sendsLabel;

	public ChannelBarSurface   sendsList;

	public SendsSurface(final BaseSurface surface) {
		super(surface, true, false);
		this.bounds8 = new RectF();
		this.paint = new Paint(ThemePaints.titleTextPaint);
		paint.setStyle(Paint.Style.STROKE);
		this.sendsLabel = new ChannelButton(surface, "SENDS", 4);
		this.sendsList = new ChannelBarSurface(surface);

	}

	@Override
	public final void clearData() {
		// Only the list is cleared; the header keeps its state.
		sendsList.clearData();
	}

	@Override
	protected final void onLayout() {
		this.paint.setStrokeWidth(LayoutDimens.density);
		bounds8.left = x2 + LayoutDimens.density;
		bounds8.right = x2 + width2 - LayoutDimens.density;
		bounds8.top = y2 + LayoutDimens.density;
		bounds8.bottom = y2 + height2 - LayoutDimens.density;
		float margin = LayoutDimens.thumbSpacing;
		float centerX = x2 + width2 * 0.5f;
		// n3 first holds the header height, then is reused for the list width.
		float n3 = LayoutDimens.faderHalfLength;
		float labelWidth = LayoutDimens.faderTrackLength;
		this.sendsLabel.setBounds(centerX - labelWidth * 0.5f, y2 + margin, labelWidth, n3);
		// listTop is the list's top: margin, then header height, then margin.
		final float listTop = n3 + margin + margin;
		// The list width leaves thumbSpacing on each side; width2 120 and thumbSpacing 8 give 104.
		n3 = width2 - LayoutDimens.thumbSpacing * 2.0f;
		// The list is centred and leaves margin at the bottom.
		this.sendsList.setBounds(centerX - n3 * 0.5f, y2 + listTop, n3, height2 - listTop - margin);
	}

	@Override
	public final void draw(final Canvas canvas) {
		canvas.drawRect(bounds, ThemePaints.backgroundPaint);
		canvas.drawRect(bounds8, paint);
		if (enabled) {
			sendsLabel.draw(canvas);
			sendsList.draw(canvas);
		}
	}

	@Override
	public final boolean onTouchDown(final float x, final float y) {
		return false;
	}

	@Override
	public final void onTouchMove(final float x, final float y) {
	}

	@Override
	public final boolean onTouchEvent2(final MotionEvent motionEvent) {
		// The list receives no touch events from here, only the header does.
		if (enabled) {
			sendsLabel.onTouchEvent2(motionEvent);
		}
		return true;
	}

	@Override
	public final void onTouchUp(final float x, final float y) {
	}
}
