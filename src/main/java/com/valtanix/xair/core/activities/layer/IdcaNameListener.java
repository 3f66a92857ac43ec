/*
 * Writes the text entered in the IDCA name dialog into the IDCA's name node, with itself as the
 * update's initiator.
 */
package com.valtanix.xair.core.activities.layer;

import com.valtanix.xair.core.surface.listener.TextListener;

final class IdcaNameListener implements TextListener {
	final IdcaNameCallback callback;

	IdcaNameListener(IdcaNameCallback callback) {
		this.callback = callback;
	}

	@Override
	public final void onTextChanged(String s) {
		(this.callback.activity.idcaData).channelConfig.name.update(s, this);
	}
}
