package com.valtanix.xair.core.data.channel.processing;

import com.valtanix.xair.core.data.binding.ValueNode;

/**
 * Simply holds three references to ValueNodes representing parameters on the
 * mixer.
 */
public final class ParamTriple
{
	/**
	 * Keeps the given references without copying them, and nulls are accepted.
	 */
	public ParamTriple(final ValueNode param1, final ValueNode param2, final ValueNode param3)
	{
		this.first = param1;
		this.second = param2;
		this.third = param3;
	}

	public final ValueNode first;
	public final ValueNode second;
	public final ValueNode third;
}
