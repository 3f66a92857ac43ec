/*
 * Channel button that tells valueListener3 when it is held for the long-press timeout, and tells
 * valueListener when it is released earlier. A touch down starts a Timer running LongPressTask,
 * which clears pressed when it fires, so a later release sends no click. Dragging outside the
 * control's own area cancels both the timer and the click.
 */
package com.valtanix.xair.core.surface.controls2;

import android.os.Handler;
import android.view.ViewConfiguration;

import com.valtanix.xair.core.surface.backend.BaseSurface;
import com.valtanix.xair.core.surface.listener.PressListener;

import java.util.Timer;

/**
 * Simple button to detect a long press.
 */
public final class LongPressButton extends ChannelButton {
	private static final int longPressTimeout = ViewConfiguration.getLongPressTimeout();
	private Timer timer;
	/** Press listener, notified when the button is held for the long-press timeout. */
	public PressListener valueListener3;
	
    /** Constructor.
     * @param surface Surface IGC.
     * @param text Button text.
     */
    public LongPressButton(final BaseSurface surface, String text, int channel) {
		super(surface, text, channel);
	}

    /**
     * LongPressTask posts through this handler, so the hold listener runs on the handler's thread
     * rather than the Timer thread.
     */
    static Handler handler = new Handler();

	@Override
	public final boolean onTouchDown(final float x, final float y) {
		timer = new Timer();
    	timer.schedule(new LongPressTask(this), longPressTimeout);
    	pressed = true;
		invalidate();
		return true;
	}

	@Override
	public final void onTouchMove(final float x, final float y) {
        // Coordinates are local to the control, so this compares them against 0..width2 and
        // 0..height2.
        if (x < 0 || x > width2 || y < 0 || y > height2) {
		    pressed = false;
		    timer.cancel();
		    invalidate();
		}
	}

	@Override
	public final void onTouchUp(final float x, final float y) {
        // pressed is still true only if neither a drag-out nor the long-press task cleared it.
        if (valueListener != null && pressed)
        	valueListener.onIndexSelected(index);
        pressed = false;
        if (timer != null)
        	timer.cancel();
    	invalidate();
	}
	
	
}
