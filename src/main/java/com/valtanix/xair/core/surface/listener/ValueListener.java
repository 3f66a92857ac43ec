package com.valtanix.xair.core.surface.listener;

/**
 * Callback interface for single-value changes set on surface controls.
 */
public interface ValueListener {
	/**
	 * Called with the control's new value; each control defines the scale.
	 */
	void onValueChanged(int value);
}
