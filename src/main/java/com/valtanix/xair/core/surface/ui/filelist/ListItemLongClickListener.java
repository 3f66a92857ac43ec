/*
 * On a long press, offers a one-item "Delete" menu for the pressed file when deleteEnabled is set.
 * Returning true marks the long press as handled, so the list does not also treat it as a normal
 * tap.
 */
package com.valtanix.xair.core.surface.ui.filelist;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

final class ListItemLongClickListener implements AdapterView.OnItemLongClickListener
{
	final FileListDialog parent;
	
	ListItemLongClickListener(final FileListDialog parent)
	{
		this.parent = parent;
	}
	
	@Override
    public final boolean onItemLongClick(final AdapterView adapterView, final View view, final int index, final long rowId)
    {    
        boolean retValue = false;
        
        // Shifts the row back to an items index only when a "New File" row was shown. That row
        // becomes -1 and gets no menu, so false is returned.
        final int adjIndex = ((parent.mode == 1) && parent.hasNewFileEntry) ? index - 1 : index;
        
        if ((adjIndex >= 0) && parent.deleteEnabled)
        {           
            final String name = parent.items[adjIndex];
            
			AlertDialog.Builder builder = new AlertDialog.Builder(parent.context);
			builder.setTitle(name);
			builder.setItems(new String[]{"Delete"}, new DeleteClickListener(parent, adjIndex));
			builder.show();
			
			retValue = true;
        }
        
        return retValue;
    }
}
