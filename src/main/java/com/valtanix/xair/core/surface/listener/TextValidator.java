package com.valtanix.xair.core.surface.listener;

/**
 * Validator for text input on surface controls.
 * Used to check if a string is an acceptable value before it is submitted.
 */
public interface TextValidator {
	/**
	 * Returns true when the text may be submitted; false rejects it.
	 */
	boolean validate(String text);
}
