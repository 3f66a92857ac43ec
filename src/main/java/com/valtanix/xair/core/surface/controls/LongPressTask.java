/*
 * Timer callback for a PatchGridSurface long press. If the press is still active, it clears
 * pressed, which stops onTouchUp from routing, and posts a PressRunnable to MixService.handler.
 */
package com.valtanix.xair.core.surface.controls;

import com.valtanix.xair.core.data.MixService;

import java.util.TimerTask;

final class LongPressTask extends TimerTask
{
	final PatchGridSurface surface;
	
	LongPressTask(PatchGridSurface surface)
	{
		this.surface = surface;
	}
	
	@Override
	public void run()
	{
		if (surface.pressed && surface.pressX != -1)
		{
			surface.pressed = false;
			MixService.handler.post(new PressRunnable(this));
		}
	}
}
