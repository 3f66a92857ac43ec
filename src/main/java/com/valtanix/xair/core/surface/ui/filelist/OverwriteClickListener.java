/*
 * Handles an overwrite being confirmed: it passes the existing name to onNameEntered, the same
 * callback as a new name, so the caller saves under it, then closes the list dialog.
 */
package com.valtanix.xair.core.surface.ui.filelist;

import android.content.DialogInterface;

final class OverwriteClickListener implements DialogInterface.OnClickListener
{
    final FileListDialog parent;
    private final String name;
    private final int index;
    
    public OverwriteClickListener(final FileListDialog parent, final String name, final int index)
    {
    	this.parent = parent;
        this.name = name;
        this.index = index;
    }
    
    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
    	parent.callback.onNameEntered(name);
        parent.dialog.dismiss();
    }
}
