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

/**
 * Sends strip: a SENDS header, with a channel bar list filling the rest of the strip.
 */
public final class SendsSurface extends TouchControl
{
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
		sendsList.clearData();
	}

	@Override
	protected final void onLayout() {
		this.paint.setStrokeWidth(LayoutDimens.density);
		bounds8.left = x2 + LayoutDimens.density;
		bounds8.right = x2 + width2 - LayoutDimens.density;
		bounds8.top = y2 + LayoutDimens.density;
		bounds8.bottom = y2 + height2 - LayoutDimens.density;
		float n = LayoutDimens.thumbSpacing;
		float n2 = x2 + width2 * 0.5f;
		float n3 = LayoutDimens.faderHalfLength;
		float n4 = LayoutDimens.faderTrackLength;
		this.sendsLabel.setBounds(n2 - n4 * 0.5f, y2 + n, n4, n3);
		// n5 is the list's top: margin, then header height, then margin.
		final float n5 = n3 + n + n;
		// n3 is reused as the list width: the strip width minus one margin on each side. For
		// example, width2 100 and thumbSpacing 8 give 84.
		n3 = width2 - LayoutDimens.thumbSpacing * 2.0f;
		// The list is centred and leaves a bottom margin of n.
		this.sendsList.setBounds(n2 - n3 * 0.5f, y2 + n5, n3, height2 - n5 - n);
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
	public final boolean onTouchDown(final float n, final float n2) {
		return false;
	}

	@Override
	public final void onTouchMove(final float n, final float n2) {
	}

	@Override
	public final boolean onTouchEvent2(final MotionEvent motionEvent) {
		// Only the header gets touches; the method returns true even when disabled.
		if (enabled) {
			sendsLabel.onTouchEvent2(motionEvent);
		}
		return true;
	}

	@Override
	public final void onTouchUp(final float n, final float n2) {
	}
}
