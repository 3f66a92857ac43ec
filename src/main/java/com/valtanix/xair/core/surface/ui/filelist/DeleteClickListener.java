/*
 * Handles the single "Delete" choice of the long-press menu: it reports the file name to
 * onFileDeleted, then closes the file list dialog.
 */
package com.valtanix.xair.core.surface.ui.filelist;

import android.content.DialogInterface;

final class DeleteClickListener implements DialogInterface.OnClickListener
{
	final FileListDialog parent;
    private final int index;
    
    public DeleteClickListener(final FileListDialog parent, final int index)
    {
    	this.parent = parent;
        // Already an index into parent.items, not a row of the shown list.
        this.index = index;
    }
    
    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        parent.callback.onFileDeleted(parent.items[index]);
        parent.dialog.dismiss();
    }
}
