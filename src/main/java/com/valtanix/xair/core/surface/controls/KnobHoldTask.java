package com.valtanix.xair.core.surface.controls;

import com.valtanix.xair.core.data.MixService;

import java.util.TimerTask;

/**
 * {@link TimerTask} scheduled when a knob is touched; when it fires, a
 * {@link KnobDialogTask} is posted to {@link MixService#handler}.
 */
final class KnobHoldTask extends TimerTask {

	/** Back-reference to the owning knob surface. */
	final KnobSurface owner;

	/**
	 * @param surface the owning {@link KnobSurface}
	 */
	KnobHoldTask(KnobSurface surface) {
		super();
		this.owner = surface;
	}

	@Override
	public final void run() {
		// This runs on the Timer's thread, so the dialog work is posted to MixService.handler.
		MixService.handler.post(new KnobDialogTask(this.owner));
	}
}
