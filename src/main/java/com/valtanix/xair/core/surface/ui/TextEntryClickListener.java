/*
 * Handles the text-entry dialog's button: on click it passes the EditText's current text to the
 * TextListener and ignores which button was pressed.
 */
package com.valtanix.xair.core.surface.ui;

import android.content.DialogInterface;
import android.widget.EditText;

import com.valtanix.xair.core.surface.listener.TextListener;

final class TextEntryClickListener implements DialogInterface.OnClickListener
{
	final TextListener callback;
	final EditText input;
	
	TextEntryClickListener(final TextListener callback, final EditText input)
	{
		this.callback = callback;
		this.input = input;
	}
	
	@Override
	public final void onClick(final DialogInterface dialog, final int which)
	{
		// With a null callback the click only closes the dialog.
		if(callback!=null) callback.onTextChanged(input.getText().toString());
	}
}
