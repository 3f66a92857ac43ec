/*
 * Lays out 31 labeled faders side by side, with a level meter spanning the same width behind them.
 * All are children of a HorizontalFlickSurface that draws them and converts touch coordinates.
 * Touches go to the faders first in child coordinates; only when none of them takes the event does
 * the dispatcher itself handle it.
 */
package com.valtanix.xair.core.surface.panel;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.view.MotionEvent;

import com.valtanix.xair.core.EffectIds;
import com.valtanix.xair.core.surface.backend.BaseSurface;
import com.valtanix.xair.core.surface.controls.LevelMeter;
import com.valtanix.xair.core.surface.overlay.TouchControl;
import com.valtanix.xair.core.surface.sliders.LabeledFader;
import com.valtanix.xair.core.surface.dynamics.GraphicEqSection;
import com.valtanix.xair.core.surface.layout2.HorizontalFlickSurface;
import com.valtanix.xair.core.surface.style.LayoutDimens;

public final class FaderRow extends TouchControl
{
	public LabeledFader faders[];
	public LevelMeter masterBar;
	private HorizontalFlickSurface touchDispatcher;

	public FaderRow(BaseSurface surface)
	{
	    super(surface, true, false);
	    touchDispatcher = new HorizontalFlickSurface(this.surface);
	    Resources res = surface.getResources();
	    // One knob bitmap is decoded once and shared by every fader.
	    Bitmap sprite = BitmapFactory.decodeResource(res, EffectIds.faderknob_white);
	    // Labels come from GraphicEqSection.frequencyLabels, which must hold at least 31 entries.
	    faders = new LabeledFader[31];
	    masterBar = new LevelMeter(surface);
	    for (int i = 0; i < faders.length; i++)
	    {
	        faders[i] = new LabeledFader(surface, sprite);
	        faders[i].setLabel(GraphicEqSection.frequencyLabels[i]);
	        touchDispatcher.addChild(faders[i]);
	    }

	    // The meter is added after the faders.
	    touchDispatcher.addChild(masterBar);
	}

	@Override
	public final void clearData()
	{
	    touchDispatcher.clearData();
	}

	@Override
	protected final void onLayout()
	{
	    // Each fader is returnWidth wide, so with 40 fader i starts at x2 + 40i and the row spans
	    // 1240, which may exceed this control's width.
	    float size = LayoutDimens.returnWidth;
	    float startX = x2;
	    LabeledFader row[] = faders;
	    int i = 0;
	    do
	    {
	        if (i >= row.length)
	        {
	            break;
	        }
	        LabeledFader fader = row[i];
	        fader.setBounds(startX, y2, size, height2);
	        startX += size;
	        i++;
	    } while (true);
	    // The meter covers exactly the faders' combined width, not the control's width.
	    masterBar.setBounds(x2, y2, LayoutDimens.returnWidth * (float)faders.length, height2);
	    touchDispatcher.setBounds(x2, y2, width2, height2);
	}

	@Override
	public final void draw(Canvas canvas)
	{
	    if (enabled)
	    {
	        touchDispatcher.draw(canvas);
	    }
	}

	@Override
	public final boolean onTouchEvent2(MotionEvent event)
	{
		if (!enabled)
		{
			return false;
		}

		boolean isMasterZone = true;
		// The event is moved into child coordinates for the faders and restored before the
		// dispatcher sees it; the loop does not stop at the first fader that takes it.
		touchDispatcher.toChildCoords(event);
		for (LabeledFader fader : faders)
		{
			if (fader.onTouchEvent2(event))
			{
				isMasterZone = false;
			}
		}
		touchDispatcher.toParentCoords(event);
		// the row itself only handles the event when no fader took it
		if (isMasterZone)
		{
			touchDispatcher.onTouchEvent2(event);
		}
		return true;
	}

	@Override
	public final boolean onTouchDown(float x2, float y2)
	{
	    // Plain touch-down handling is declined; all touch work goes through onTouchEvent2.
	    return false;
	}

	@Override
	public final void onTouchMove(float x2, float y2)
	{
	}

	@Override
	public final void onTouchUp(float x2, float y2)
	{
	}
}
