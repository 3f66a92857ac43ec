/*
 * Posted by LongPressTask to hand the owner's index to valueListener3 on the handler's thread.
 */
package com.valtanix.xair.core.surface.controls2;

final class LongPressRunnable implements Runnable {
	
	final LongPressTask task;

	LongPressRunnable(final LongPressTask task) {
		this.task = task;
	}

	@Override
	public final void run() {
		task.owner.valueListener3.onIndexPressed(task.owner.index);
	}
	
}
