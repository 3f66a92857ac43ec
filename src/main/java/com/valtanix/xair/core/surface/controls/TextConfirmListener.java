package com.valtanix.xair.core.surface.controls;

import android.content.DialogInterface;
import android.widget.EditText;

/**
 * Click listener for the "Ok" button of the text-entry dialog.
 * <p>
 * Reads the string from {@link #input}, checks it with the owner's optional
 * validator, then updates the owner's bound value node.
 */
final class TextConfirmListener implements DialogInterface.OnClickListener {

	/** Back-reference to the owning text input surface. */
	final TextInputSurface owner;

	/** The edit text containing the new content. */
	final EditText input;

	/**
	 * @param surface the owning {@link TextInputSurface}
	 * @param input   the {@link EditText} whose content will be written back
	 */
	TextConfirmListener(TextInputSurface surface, EditText input) {
		this.owner = surface;
		this.input = input;
	}

	/**
	 * Validates the edited text and, if valid, updates the bound value node.
	 *
	 * @param dialog the dialog that fired the click
	 * @param which  ignored
	 */
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// The text is read when Ok is clicked, after the input filters have been applied.
		final String newText = this.input.getText().toString();
		// With no validator every entry is accepted. A rejected entry is dropped and the node is
		// left unchanged.
		if (this.owner.validator == null || this.owner.validator.validate(newText)) {
			// This listener is passed as the source of the write.
			this.owner.boundValue.update(newText, this);
		}
	}
}
