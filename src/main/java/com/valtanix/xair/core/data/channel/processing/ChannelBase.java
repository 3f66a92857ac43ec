/*
 * Holds a channel's name, color and optional insert and return source nodes, each addressed under
 * the settings' path prefix. The descriptor-based constructor queues every node on the client as
 * pending, then registers a TokenNode at prefix + "/config" with this object as listener, so
 * incoming config values arrive through onToken by token number. The no-argument and copy
 * constructors build detached models: they register nothing, leave index at -2 and leave both
 * source nodes null.
 */
package com.valtanix.xair.core.data.channel.processing;

import com.valtanix.xair.core.data.binding.StringNode;
import com.valtanix.xair.core.data.binding.TokenListener;
import com.valtanix.xair.core.data.binding.TokenNode;
import com.valtanix.xair.core.data.binding.ValueNode;
import com.valtanix.xair.core.data.channel.settings.ChannelDescriptor;
import com.valtanix.xair.core.data.channel.settings.ChannelSettingsBase;
import com.valtanix.xair.core.data.sync.MixClient;

/**
 * The top-level parameters and configuration-group routing that apply to any
 * channel.
 */
public class ChannelBase
		implements TokenListener
{
	public ChannelBase()
	{
		this.name = new StringNode(null, "", "IDCA");
		this.color = new ValueNode(null, 7);
	}

	public ChannelBase(final ChannelSettingsBase settings, final MixClient mixClient, final ChannelDescriptor descriptor)
	{
		this.name = new StringNode(settings.pathPrefix + "/config/name", "", descriptor.colorKey);
		mixClient.addPendingNode(this.name);
		this.color = new ValueNode(settings.pathPrefix + "/config/color", 7);
		mixClient.addPendingNode(this.color);

		this.index = descriptor.sendIndex;
		// Only channels whose descriptor has an input get an insert source node; onToken skips
		// insert updates while it is null, and the same holds for output and the return source.
		if (descriptor.hasInput)
		{
			this.insertSource = new ValueNode(settings.pathPrefix + "/config/insrc", 0); // e.g.
																							// /ch/06/config/insrc
			mixClient.addPendingNode(this.insertSource);
		}
		if (descriptor.hasOutput)
		{
			this.returnSource = new ValueNode(settings.pathPrefix + "/config/rtnsrc", 0); // e.g.
																							// /rtn/L/config/rtnsrc
			mixClient.addPendingNode(this.returnSource);
		}
		mixClient.putNode(new TokenNode(settings.pathPrefix + "/config", this)); // e.g.
																					// /ch/06/config
	}

	/**
	 * Copies only name and color, so index stays -2 and both source nodes stay null.
	 */
	public ChannelBase(final ChannelBase model)
	{
		this.name = model.name.duplicate();
		this.color = model.color.copy();
	}

	@Override
	public final void onToken(final int token, final String address)
	{
		switch (token)
		{
		case 1:
			// /ch/06/config/name <- Name
			this.name.update(address, null);
			break;
		case 2:
			// /ch/06/config/color <- Color
			final int color = Integer.parseInt(address);
			this.color.update(color, null);
			break;
		case 3:
			// /ch/06/config/insrc <- Source
			final char spaceChar = address.charAt(0);
			if (this.insertSource != null)
			{
				if (spaceChar == 'I')
				{
					// Digits from the third character on are one-based and stored zero-based, e.g.
					// a tail of "05" stores 4.
					int sourceIndex = Integer.parseInt(address.substring(2));
					sourceIndex--;
					this.insertSource.update(sourceIndex, null);
				}
				else if (spaceChar == 'O')
				{
					this.insertSource.update(18, null);
				}
				else if (spaceChar == 'L')
				{
					this.insertSource.update(16, null);
				}
				else if (spaceChar == 'R')
				{
					this.insertSource.update(17, null);
				}
			}
			if (this.returnSource != null && spaceChar == 'U')
			{
				// The two digits after the first character give the index; a value longer than
				// three characters has that number halved by integer division, e.g. 05 becomes 2.
				int sourceIndex = Integer.parseInt(address.substring(1, 3));
				if (address.length() > 3)
				{
					sourceIndex /= 2;
				}
				this.returnSource.update(sourceIndex, null);
			}
			break;
		case 4:
			// /ch/06/config/rtnsrc <- Value
			if (this.returnSource != null)
			{
				// Everything after the first character is a one-based number, stored zero-based.
				int sourceIndex = Integer.parseInt(address.substring(1));
				sourceIndex--;
				this.returnSource.update(sourceIndex, null);
			}
			break;
		}
	}

	public StringNode name;
	public ValueNode color;

	/**
	 * Index taken from the channel descriptor; -2 when the channel was not
	 * built from one.
	 */
	public int index = -2;

	public ValueNode insertSource;
	public ValueNode returnSource;
}
