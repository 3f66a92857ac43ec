package com.valtanix.xair.core.surface.listener;

/**
 * Callback interface for single-index selection set on surface controls.
 */
public interface IndexListener {
	/**
	 * Called with the selected index; each control defines what the index means.
	 */
	void onIndexSelected(int index);
}
