/*
 * Timer task that completes a hold on a HoldSwitch, running on the Timer's thread. It clears
 * pressed so the release sends no click, then flips the node between 0 and 1 with this task as
 * initiator.
 */
package com.valtanix.xair.core.surface.controls2;

import java.util.TimerTask;

final class HoldSwitchTask extends TimerTask {

	final HoldSwitch owner;

	HoldSwitchTask(final HoldSwitch button) {
		owner = button;
	}

	@Override
	public final void run() {
		owner.pressed = false;
		if (owner.dataSource != null) {
			float f = (Float) owner.dataSource.getValue();
			f = (f == 0) ? 1 : 0;
			owner.dataSource
					.update(f, this);
		}
	}

}
