package com.valtanix.xair.core.surface.listener;

/**
 * Callback interface for button press events set on surface controls.
 */
public interface PressListener {
	/**
	 * Called when the item at the given index is pressed.
	 */
	void onIndexPressed(int index);
}
