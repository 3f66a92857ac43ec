/*
 * Relays every change to the EQ graph as a full curve recomputation without checking the
 * initiator, so filter-type edits always redraw.
 */
package com.valtanix.xair.core.surface.eq;

import com.valtanix.xair.core.data.binding.ChangeListener;

final class RedrawObserver implements ChangeListener {
	final EqGraphSurface surface;

	private RedrawObserver(EqGraphSurface surface) {
		this.surface = surface;
	}

	RedrawObserver(EqGraphSurface surface, byte v) {
		this(surface);
	}

	@Override
	public final void onChange(Object value, Object initiator, Object node) {
		surface.recomputeCurves();
	}
}
