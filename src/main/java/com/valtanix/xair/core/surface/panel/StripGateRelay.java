/*
 * Attached by ChannelStrip to a routing entry's tap node, it ignores the new value and reapplies
 * the strip's gateEnabled flag, so the toggle handler rereads tap and swaps the fader and on
 * toggle.
 */
package com.valtanix.xair.core.surface.panel;

import com.valtanix.xair.core.data.binding.ChangeListener;

final class StripGateRelay implements ChangeListener
{
	final ChannelStrip strip;

	private StripGateRelay(ChannelStrip channelStrip)
	{
	    strip = channelStrip;
	}

	StripGateRelay(ChannelStrip channelStrip, byte b)
	{
	    this(channelStrip);
	}

	@Override
	public final void onChange(Object value, Object initiator, Object node)
	{
	    strip.toggleListener.applyEnabled((Boolean)strip.gateEnabled.getValue());
	}
}
