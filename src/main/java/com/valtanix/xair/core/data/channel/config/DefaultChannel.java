/*
 * A channel model whose address-less name and color nodes start from values other than those of
 * ChannelBase's no-argument constructor; nothing is registered.
 */
package com.valtanix.xair.core.data.channel.config;

import com.valtanix.xair.core.data.binding.StringNode;
import com.valtanix.xair.core.data.binding.ValueNode;
import com.valtanix.xair.core.data.channel.processing.ChannelBase;

public final class DefaultChannel
		extends ChannelBase
{
	public DefaultChannel()
	{
		this.name = new StringNode(null, "IDCA", "IDCA");
		this.color = new ValueNode(null, 8);
	}
}
