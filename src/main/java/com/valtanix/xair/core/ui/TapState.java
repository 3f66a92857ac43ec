package com.valtanix.xair.core.ui;

import android.view.ViewConfiguration;

public abstract class TapState {
	// Time interval used to determine double tap threshold
	public static final int doubleTapWindow;

	static {
		// Read once at class load: the system double-tap timeout plus 100 ms; e.g. 300 gives 400.
		doubleTapWindow = ViewConfiguration.getDoubleTapTimeout() + 100;
	}

	// Timestamp of the current tap sequence
	public long timestamp = 0;

	// Armed flag
	public boolean armed = false;

	// Tap state
	public byte state = 0;

	// Handles the tap
	public abstract void fire();

	// Initializes this tap context with the given timestamp
	public final void reset(long timestamp) {
		// Clears armed and state; only the new timestamp is kept.
		this.timestamp = timestamp;
		this.armed = false;
		this.state = 0;
	}
}
