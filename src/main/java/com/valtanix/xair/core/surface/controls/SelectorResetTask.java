package com.valtanix.xair.core.surface.controls;

/**
 * Runnable posted by a {@link com.valtanix.xair.core.surface.controls.SelectorSurface}
 * when it is pressed.
 */
final class SelectorResetTask implements Runnable {

	/** Back-reference to the owning selector surface to invoke. */
	final SelectorSurface owner;

	/**
	 * @param surface the owning {@link SelectorSurface}
	 */
	SelectorResetTask(SelectorSurface surface) {
		this.owner = surface;
	}

	/**
	 * Runs the base class's selection handling with an argument of {@code 0},
	 * then clears {@code enabled2}.
	 */
	@Override
	public final void run() {
		// Always passes 0, whatever was pressed; enabled2 is cleared only after the base handling
		// has run.
		this.owner.baseOnIndexSelected(0);
		this.owner.enabled2 = false;
	}
}
