/*
 * Creates a channel's automix group node (integer, default 0) and weight node (float, default 0.5)
 * under prefix + "/automix" and queues both as pending on the client.
 */
package com.valtanix.xair.core.data.channel.processing;

import com.valtanix.xair.core.data.binding.ValueNode;
import com.valtanix.xair.core.data.channel.settings.ChannelSettingsBase;
import com.valtanix.xair.core.data.sync.MixClient;

public final class AutomixSettings
{
	public AutomixSettings(final ChannelSettingsBase channelSettings, final MixClient parClient)
	{
		this.group = new ValueNode(channelSettings.pathPrefix + "/automix/group", 0);
		parClient.addPendingNode(this.group);

		this.weight = new ValueNode(channelSettings.pathPrefix + "/automix/weight", 0.5F);
		parClient.addPendingNode(this.weight);
	}

	public ValueNode group;

	public ValueNode weight;
}
