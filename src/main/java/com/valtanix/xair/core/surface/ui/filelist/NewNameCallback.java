/*
 * Receives the typed name from the new-name dialog. A case-sensitive exact match with an existing
 * item leads to an overwrite prompt for that entry; otherwise the name goes to onNameEntered as a
 * new file.
 */
package com.valtanix.xair.core.surface.ui.filelist;

import android.app.AlertDialog;

import com.valtanix.xair.core.surface.listener.TextListener;

final class NewNameCallback implements TextListener
{
	final FileListDialog parent;
	
	NewNameCallback(final FileListDialog parent)
	{
		this.parent = parent;
	}
	
	@Override
	public final void onTextChanged(final String text)
	{
		// Only the first match counts, and the return stops onNameEntered from also running for
		// it. An empty name goes through as new unless some item is empty.
		for(int i=0; i<parent.items.length; i++)
        {
            final String name = parent.items[i];
            
            if (name.equals(text))
            {
            	AlertDialog.Builder builder = new AlertDialog.Builder(parent.context);
                builder.setTitle("Overwrite");
                builder.setMessage("This will overwrite " + name + "\nContinue?");
                builder.setPositiveButton("Yes", new OverwriteClickListener(parent, name, i));
                builder.setNegativeButton("No", null);
                builder.setCancelable(true);
                builder.show();
                return;
            }
        }

		parent.callback.onNameEntered(text);
	}
}
