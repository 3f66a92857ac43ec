/*
 * A timer task that ReorderableStripView schedules on touch down. When it fires, it clears
 * pressed, which stops drag tracking. If a listener is set, it then posts LongPressDispatch to
 * MixService.handler, so the listener runs there and not on the timer thread.
 */
package com.valtanix.xair.core.surface.panel;

import com.valtanix.xair.core.data.MixService;

import java.util.TimerTask;

final class LongPressTask extends TimerTask
{
	final ReorderableStripView owner;

	private LongPressTask(ReorderableStripView reorderableStripView)
	{
	    super();
	    owner = reorderableStripView;
	}

	LongPressTask(ReorderableStripView reorderableStripView, byte b)
	{
	    this(reorderableStripView);
	}

	@Override
	public final void run()
	{
	    owner.pressed = false;
	    if (owner.reorderListener != null)
	    {
	    	MixService.handler.post(new LongPressDispatch(this));
	    }
	}
}
