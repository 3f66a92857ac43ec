/*
 * Ignores the event's value and rebuilds insertSelect's options from
 * channelModel.getChannelSelectors for the panel's current routing, so both must be set before a
 * change arrives.
 */
package com.valtanix.xair.core.surface.panels;

import com.valtanix.xair.core.data.binding.ChangeListener;

public final class SourceListener
	implements ChangeListener
{
	@Override
	public void onChange(Object value, Object initiator, Object node)
	{
		this.input.insertSelect.setOptions(
			this.input.channelModel.getChannelSelectors(this.input.routing));
	}

	final InputSurface input;
	
	private SourceListener(InputSurface config)
	{
		this.input = config;
	}
	
	SourceListener(InputSurface config, byte tag)
	{
		this(config);
	}
}
