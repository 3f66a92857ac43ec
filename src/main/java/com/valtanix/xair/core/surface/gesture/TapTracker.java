package com.valtanix.xair.core.surface.gesture;

import android.view.ViewConfiguration;

import com.valtanix.xair.core.surface.listener.ValueListener;

/**
 * Double-tap state (last tap time and tap flag) for a {@link ValueListener}.
 */
public final class TapTracker {

    /** Double-tap window: Android's detection timeout minus a 40 ms slack. */
    public static final int doubleTapWindow = ViewConfiguration.getDoubleTapTimeout() - 40;

    /**
     * The tracker only holds state and applies no timing rule itself.
     */
    public final ValueListener listener;
    public long lastTapTime = 0;
    public boolean tapped = false;

    public TapTracker(ValueListener listener) {
        this.listener = listener;
    }
}
