/*
 * Handles a color button click: reads the Integer tag as the entry index, sends it to the dialog's
 * selection node, then dismisses.
 */
package com.valtanix.xair.core.ui;

import android.view.View;

final class ChannelColorClickListener implements View.OnClickListener {
	final ChannelColorDialog dialog;

	ChannelColorClickListener(ChannelColorDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		int cur_index = ((Integer) v.getTag()).intValue();
		dialog.selectionListener.update(Integer.valueOf(cur_index), dialog);
		dialog.dismiss();
	}
}
