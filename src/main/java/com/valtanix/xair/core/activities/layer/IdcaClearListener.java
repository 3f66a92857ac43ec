/*
 * Yes handler for the IDCA clear prompt. It detaches every on and fader child and empties entries
 * together, so the parallel lists stay aligned, then redraws the levels. The selector keeps the
 * new destination.
 */
package com.valtanix.xair.core.activities.layer;

import android.content.DialogInterface;

import com.valtanix.xair.core.data.b.composite.CompositeValue;
import com.valtanix.xair.core.data.channel.settings.ChannelSettings;

final class IdcaClearListener implements DialogInterface.OnClickListener {
	final IdcaActivity activity;

	IdcaClearListener(IdcaActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialoginterface, int i) {
		ChannelSettings idca = this.activity.idcaData;
		((CompositeValue) idca.channelOn).detachAll();
		((CompositeValue) idca.fader).detachAll();
		idca.entries.clear();

		this.activity.channelSurface.refreshLevels();
	}
}
