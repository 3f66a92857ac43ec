/*
 * Attaches a long-click listener to an AlertDialog's list when the dialog is shown, because the
 * builder has no way to set one; onShow ignores its argument and uses the stored dialog.
 */
package com.valtanix.xair.core.surface.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.AdapterView;

final class DialogShowListener implements DialogInterface.OnShowListener
{
	final AlertDialog dialog;
	final AdapterView.OnItemLongClickListener itemListener;
	
	DialogShowListener(final AlertDialog dialog, final AdapterView.OnItemLongClickListener itemListener)
	{
		this.dialog = dialog;
		this.itemListener = itemListener;
	}
	
	@Override
	public final void onShow(final DialogInterface dialog)
	{
		this.dialog.getListView().setOnItemLongClickListener(itemListener);
	}
}
