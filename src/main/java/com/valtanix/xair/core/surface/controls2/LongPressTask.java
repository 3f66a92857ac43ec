/*
 * Timer task for a LongPressButton hold: if the button is still pressed and has a hold listener,
 * it posts a LongPressRunnable. In every case it clears pressed and redraws, so the release is not
 * treated as a click.
 */
package com.valtanix.xair.core.surface.controls2;

import java.util.TimerTask;

final class LongPressTask extends TimerTask {
	
	final LongPressButton owner;

	LongPressTask(final LongPressButton button) {
		owner = button;
	}

	@Override
	public final void run() {
		// if pressed for longPressTimeout, notify valueListener3
		if ((owner.valueListener3 != null) && owner.pressed)
			LongPressButton.handler.post(new LongPressRunnable(this));
		owner.pressed = false;
        owner.invalidate();
	}

}
