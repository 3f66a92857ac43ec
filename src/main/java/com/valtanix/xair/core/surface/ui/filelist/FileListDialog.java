/*
 * Shows file names in a list dialog. Mode 0 lists items as they are; any other mode takes the save
 * path. The caller sets title and items before showDialog. In save mode with hasNewFileEntry, a
 * "New File" row goes first, so each shown row is one above its items index, and the listeners
 * subtract one. The dialog field is kept so the child listeners can dismiss it.
 */
package com.valtanix.xair.core.surface.ui.filelist;

import android.app.AlertDialog;
import android.content.Context;

import com.valtanix.xair.core.surface.ui.Dialogs;

public final class FileListDialog
{
	public String title;
	public String[] items;
	
	AlertDialog dialog;
	
	final Context context;
	final int mode;
	final FileListCallback callback;
	
	boolean hasNewFileEntry = true;
	boolean deleteEnabled = true;
	
	public FileListDialog(final Context context, final int mode, final FileListCallback listCallback)
	{
		this.context = context;
		this.mode = mode;
		this.callback = listCallback;
	}
	
	public final void showDialog()
	{
		if (mode == 0) // LOAD
		{
			dialog = Dialogs.createListDialog(context, items, title, new ListItemClickListener(this), new ListItemLongClickListener(this));
		} 
		else // SAVE
		{
			final String[] entryList;
			
			if (hasNewFileEntry)
			{
				// For example items {"a","b"} becomes {"New File","a","b"}, and row 2 maps back to
				// items[1].
				entryList = new String[items.length + 1];
				entryList[0] = "New File";
				System.arraycopy(items, 0, entryList, 1, items.length);
			}
			else
			{
				entryList = items;
			}
			
			dialog = Dialogs.createListDialog(context, entryList, title, new ListItemClickListener(this), new ListItemLongClickListener(this));
		}
	}
}
