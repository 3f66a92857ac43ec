package com.valtanix.xair.core.surface.listener;

/**
 * Callback interface for text-change events set on surface controls.
 */
public interface TextListener {
	/**
	 * Called with the control's new text after it changes.
	 */
	void onTextChanged(String text);
}
