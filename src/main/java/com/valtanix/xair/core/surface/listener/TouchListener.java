package com.valtanix.xair.core.surface.listener;

import android.view.MotionEvent;

/**
 * Callback interface for touch events on surface controls.
 */
public interface TouchListener {
	/**
	 * Receives the Android MotionEvent forwarded from a surface control.
	 */
	void onTouchEvent(MotionEvent event);
}
