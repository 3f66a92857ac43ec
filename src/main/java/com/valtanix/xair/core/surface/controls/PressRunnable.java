/*
 * Reports the long-pressed column, offset plus pressX, to the grid's selector, and does nothing if
 * no selector is set.
 */
package com.valtanix.xair.core.surface.controls;

final class PressRunnable implements Runnable
{
	final LongPressTask task;
	
	PressRunnable(LongPressTask task)
	{
		this.task = task;
	}
	
	@Override
	public void run()
	{
		if (task.surface.selector != null)
			task.surface.selector.onIndexPressed(task.surface.offset + task.surface.pressX);
	}
}
