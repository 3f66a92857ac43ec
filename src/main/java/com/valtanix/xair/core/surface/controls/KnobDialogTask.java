package com.valtanix.xair.core.surface.controls;

import com.valtanix.xair.core.ui.FaderPopupDialog;

/**
 * Runnable posted when a knob is long-pressed.
 * Constructs a {@link FaderPopupDialog} from the knob's label, bound node and
 * {@link com.valtanix.xair.core.data.param.Param} and shows it.
 */
final class KnobDialogTask implements Runnable {

	/** Back-reference to the owning knob surface. */
	final KnobSurface owner;

	/**
	 * @param surface the owning {@link KnobSurface}
	 */
	KnobDialogTask(KnobSurface surface) {
		this.owner = surface;
	}

	/**
	 * Constructs a {@link FaderPopupDialog} from the knob's current label,
	 * bound node and mapper, then shows it.
	 */
	@Override
	public final void run() {
		// This runs on the handler after the timer fires, so it checks that the knob still has a
		// node and a mapper.
		if (this.owner.parameter!= null && this.owner.mapper != null) {
			// Each long press builds a new dialog from the current label, node and mapper.
			this.owner.popup = new FaderPopupDialog(this.owner.surface.getContext(), this.owner.label, this.owner.parameter, this.owner.mapper);
			this.owner.popup.show();
		}
	}
}
