package com.valtanix.xair.core.surface.fader2;

import com.valtanix.xair.core.data.binding.ChangeListener;

// Listener that updates the fader surface text on model change
public final class FaderSurfaceListener implements ChangeListener {
	final FaderSurface owner;

	// Constructor: store reference to the owning fader surface
	FaderSurfaceListener(FaderSurface owner) {
		this.owner = owner;
	}

	// Callback on data change: forward as string
	@Override
	public final void onChange(Object value, Object initiator, Object node) {
		// Only the first argument is used. It must be a String or null, or the cast throws
		// ClassCastException.
		forwardValue((String) value);
	}

	// Update surface text with new value string
	public final void forwardValue(String value) {
		owner.setText(value);
	}
}
