package com.valtanix.xair.core.surface.gesture;

import android.view.ViewConfiguration;

import com.valtanix.xair.core.surface.listener.IndexListener;
import com.valtanix.xair.core.surface.listener.PressListener;
import com.valtanix.xair.core.surface.overlay.TouchControl;

import java.util.Timer;

/**
 * Delivers a long-press callback once the finger stays inside the surface
 * bounds for the Android long-press timeout. Movement outside the bounds
 * cancels the pending press.
 */
public final class LongPressDetector {

    /**
     * Read once when the class loads, so all detectors share one timeout in milliseconds.
     */
    private static final int longPressTimeout = ViewConfiguration.getLongPressTimeout();

    private final TouchControl surface;
    public final IndexListener listener;
    public final PressListener callback;

    /**
     * Each arm creates a fresh Timer, which also starts a fresh background thread.
     */
    private Timer timer;
    public boolean armed;

    public LongPressDetector(TouchControl surface, IndexListener listener, PressListener callback) {
        this.surface = surface;
        this.listener = listener;
        this.callback = callback;
    }

    /** Cancel any pending long-press timer and disarm. */
    public final void cancel() {
        armed = false;
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    /** Arm; the long-press timer only starts when a callback was supplied. */
    public final void arm() {
        // The detector is armed even without a callback, so release can still deliver a plain tap
        // to the listener.
        armed = true;
        if (callback != null) {
            timer = new Timer();
            timer.schedule(new LongPressTask(this), longPressTimeout);
        }
    }

    /** Disarm if the moved point leaves the surface bounds. */
    public final void checkMove(float dx, float dy) {
        // The deltas are offsets from the surface origin x2/y2, not absolute coordinates.
        if (!surface.bounds.contains(surface.x2 + dx, surface.y2 + dy)) {
            armed = false;
        }
    }

    /** Cancel the timer and fire the listener if still armed. */
    public final void release() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        // This is false once the long press has fired or the finger has left the bounds, so the
        // tap listener is skipped.
        if (armed) {
            armed = false;
            if (listener != null) {
                listener.onIndexSelected(0);
            }
        }
    }
}
