/*
 * Copies switch states into the EQ graph's band data and then recomputes the curves. Every EQ band
 * takes the EQ on value, and the preamp slot takes its high-pass on value.
 */
package com.valtanix.xair.core.surface.eq;

import com.valtanix.xair.core.data.binding.ChangeListener;

final class BandObserver implements ChangeListener {
	final EqGraphSurface surface;

	private BandObserver(EqGraphSurface surface) {
		this.surface = surface;
	}

	BandObserver(EqGraphSurface surface, byte v) {
		this(surface);
	}

	@Override
	public final void onChange(Object value, Object initiator, Object node) {
		refresh();
	}

	public final void refresh() {
		int i;

		for (i = 0; i < surface.bands.bands.length; i++) {
			surface.bandData[i].enabled = (Boolean) surface.bands.on.getValue();
		}

		// After the loop i equals the EQ band count, which is the preamp slot's index.
		if (surface.extraBand != null) {
			surface.bandData[i].enabled = (Boolean) surface.extraBand.hpOn.getValue();
		}

		surface.recomputeCurves();
	}
}
