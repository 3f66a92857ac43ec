package com.valtanix.xair.core.data.channel.processing;

import com.valtanix.xair.core.data.binding.ValueNode;
import com.valtanix.xair.core.data.channel.settings.ChannelSettingsBase;
import com.valtanix.xair.core.data.sync.MixClient;

/**
 * Representations of the group routing parameters for channels or outputs.
 */
public final class GroupRouting
{
	/**
	 * Both nodes start at 0 and are requested from the client at once.
	 */
	public GroupRouting(final ChannelSettingsBase settings, final MixClient mixClient)
	{
		// e.g. /ch/06/grp/mute
		this.mute = new ValueNode(settings.pathPrefix + "/grp/mute", 0);
		mixClient.addPendingNode(this.mute);
		// e.g. /ch/06/grp/dca
		this.dca = new ValueNode(settings.pathPrefix + "/grp/dca", 0);
		mixClient.addPendingNode(this.dca);
	}

	public ValueNode mute;

	public ValueNode dca;

	/**
	 * True while a mute group or a DCA mutes the channel, as LinkConfig works it out. Has no
	 * address; never registered with the client.
	 */
	public ValueNode groupMuted = new ValueNode(null, false);
}
