/*
 * Runs on the handler thread to report the long-pressed index to reorderListener, then sets
 * dragIndex to -1 so the following touch up moves nothing.
 */
package com.valtanix.xair.core.surface.panel;

final class LongPressDispatch implements Runnable
{
	final LongPressTask owner;

	LongPressDispatch(LongPressTask longPressTask)
	{
	    owner = longPressTask;
	}

	@Override
	public final void run()
	{
	    owner.owner.reorderListener.onIndexPressed(owner.owner.dragIndex);
	    owner.owner.dragIndex = -1;
	}
}
