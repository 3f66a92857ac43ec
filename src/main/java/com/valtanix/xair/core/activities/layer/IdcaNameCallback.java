/*
 * Handles taps from the IDCA detail surface. Index 0 opens a text dialog prefilled with the IDCA
 * name, which replies through IdcaNameListener. Any other index opens a color picker on the IDCA's
 * color node, using the mixer's table. The byte constructor only delegates to the private one.
 */
package com.valtanix.xair.core.activities.layer;

import com.valtanix.xair.core.data.binding.ValueNode;
import com.valtanix.xair.core.surface.ui.Dialogs;
import com.valtanix.xair.core.surface.listener.IndexListener;
import com.valtanix.xair.core.ui.ChannelColorDialog;

final class IdcaNameCallback implements IndexListener {
	final IdcaActivity activity;

	private IdcaNameCallback(IdcaActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onIndexSelected(int index) {
		if (index == 0) {
			Dialogs.createTextInputDialog(this.activity.activity, this.activity.idcaData.channelConfig.name.getStringValue(), "OK", "IDCA name", new IdcaNameListener(this), 12).show();
		} else {
			ValueNode item = (this.activity.idcaData).channelConfig.color;
			ChannelColorDialog dialog = new ChannelColorDialog(this.activity.activity, this.activity.mixService.mix.bundle.table, item);
			dialog.show();
		}

	}

	IdcaNameCallback(IdcaActivity activity, byte i) {
		this(activity);
	}
}
