/*
 * Handles a tap on a list row. In mode 1, row 0 opens a name-entry dialog limited to 25
 * characters, and any other row asks before overwriting that file. In other modes the tapped name
 * and its index go straight to onFileSelected.
 */
package com.valtanix.xair.core.surface.ui.filelist;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.valtanix.xair.core.surface.ui.Dialogs;

final class ListItemClickListener implements DialogInterface.OnClickListener
{
	final FileListDialog parent;
	
	ListItemClickListener(final FileListDialog parent)
	{
		this.parent = parent;
	}
	
	@Override
	public final void onClick(final DialogInterface dialog, final int which)
	{
		if (parent.mode == 1)
		{
			// Removes the "New File" row at position 0, e.g. row 1 becomes items[0].
			final int adjustedIndex = which - 1;
			
			if (adjustedIndex < 0)
			{
				Dialogs.createTextInputDialog(parent.context, "", "Save", "Enter Name", new NewNameCallback(parent), 25).show();
			}
			else
			{
				final AlertDialog.Builder builder = new AlertDialog.Builder(parent.context);
	            builder.setTitle("Overwrite");
	            builder.setMessage("This will overwrite " + parent.items[adjustedIndex] + "\nContinue?");
	            // Yes reports the existing name to be saved over; No has no listener and only
	            // closes the prompt.
	            builder.setPositiveButton("Yes", new OverwriteClickListener(parent, parent.items[adjustedIndex], adjustedIndex));
	            builder.setNegativeButton("No", null);
	    		builder.setCancelable(true);
	    		builder.show();
			}
		}
		else
		{
			parent.callback.onFileSelected(parent.items[which], which);
		}
	}
}
