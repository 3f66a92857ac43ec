/*
 * Runnable that ToggleButton posts on a hold. It reports value to pressListener and then flips the
 * bound boolean, but only for hold-to-toggle buttons that are not suppressed; in that case a click
 * leaves the model alone.
 */
package com.valtanix.xair.core.surface.controls2;

final class ToggleUpdater implements Runnable {
	
	final ToggleButton owner;

	ToggleUpdater(ToggleButton owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		// notify pressListener
        if (owner.pressListener != null) owner.pressListener.onIndexPressed(owner.value);

        // update data model after hold
        if (owner.dataSource != null && owner.holdToToggle && !owner.suppressed) {
            // The initiator passed to the node is this runnable, not the button.
            owner.dataSource.update(!((Boolean) owner.dataSource.getValue()), this);
        }
	}
}
