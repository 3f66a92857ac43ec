package com.valtanix.xair.core.surface.listener;

/**
 * Callback interface for two-value changes set on surface controls.
 */
public interface RangeListener {
	/**
	 * Called with the lower and upper values together after a change.
	 */
	void onRangeChanged(int lower, int upper);
}
