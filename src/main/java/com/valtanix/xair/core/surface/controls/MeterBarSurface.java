/*
 * Draws a horizontal meter: an outline of the whole area and a filled bar whose right edge follows
 * the listened value scaled by the width. onLayout fixes the bar's left, top and bottom edges and
 * the scale, while onChange moves only the right edge.
 */
package com.valtanix.xair.core.surface.controls;

import android.graphics.Canvas;
import android.graphics.RectF;

import com.valtanix.xair.core.data.binding.ChangeListener;
import com.valtanix.xair.core.data.binding.ValueNode;
import com.valtanix.xair.core.data.param.Param;
import com.valtanix.xair.core.surface.backend.BaseSurface;
import com.valtanix.xair.core.surface.overlay.TouchControl;
import com.valtanix.xair.core.surface.style.ThemePaints;

public final class MeterBarSurface extends TouchControl implements ChangeListener
{
	// data
	private ValueNode bank;
	private Param listener;
	private RectF fillRect = new RectF();
	private float scale;
	
	public MeterBarSurface(BaseSurface s)
	{
		super(s, false, true);
	}
	
	@Override
	public void clearData()
	{
		if (bank != null)
		{
			bank.removeListener(this);
			listener = null;
			bank = null;
		}
	}
	
	@Override
	public void onChange(Object value, Object initiator, Object node)
	{
		// The value must be a Float. For example, with width2 300, a value of 0.25 puts the right
		// edge at 75.
		fillRect.right = ((Float) value).floatValue() * scale;
	}
	
	@Override
	protected void onLayout()
	{
		scale = width2;
		
		fillRect.left = 0;
		// The fill is inset by a tenth of the height at top and bottom, for example 4 to 36 for a
		// height of 40.
		fillRect.top = height2 * 0.1f;
		fillRect.bottom = height2 - fillRect.top;
	}
	
	@Override
	public boolean onTouchDown(float x, float y)
	{
		return false;
	}
	
	@Override
	public void onTouchMove(float x, float y)
	{}
	
	@Override
	public void onTouchUp(float x, float y)
	{}
	
	@Override
	protected void drawContent(Canvas canvas)
	{
		canvas.drawRect(0, 0, width2, height2, ThemePaints.trackStrokePaint);
		canvas.drawRect(fillRect, ThemePaints.mutePaint);
	}
}
