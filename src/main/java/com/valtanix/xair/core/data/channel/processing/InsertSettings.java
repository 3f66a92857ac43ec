/*
 * Holds a channel's insert switch (off by default) and selection index (0), both addressed under
 * prefix + "/insert" and queued as pending on the client; the copy constructor copies both nodes
 * without touching a client.
 */
package com.valtanix.xair.core.data.channel.processing;

import com.valtanix.xair.core.data.binding.ValueNode;
import com.valtanix.xair.core.data.channel.settings.ChannelSettingsBase;
import com.valtanix.xair.core.data.sync.MixClient;

public final class InsertSettings
{
	public InsertSettings(final InsertSettings model)
	{
		this.on = model.on.copy();
		this.selection = model.selection.copy();
	}

	public InsertSettings(final ChannelSettingsBase parChannelSettings, final MixClient parClient)
	{
		this.on = new ValueNode(parChannelSettings.pathPrefix + "/insert/on", false); // e.g.
		// /ch/06/insert/on
		parClient.addPendingNode(this.on);
		this.selection = new ValueNode(parChannelSettings.pathPrefix + "/insert/sel", 0); // e.g.
		// /ch/06/insert/sel
		parClient.addPendingNode(this.selection);
	}

	public ValueNode on;
	public ValueNode selection;
}
