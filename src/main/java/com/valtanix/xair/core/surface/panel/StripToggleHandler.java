package com.valtanix.xair.core.surface.panel;

import com.valtanix.xair.core.data.binding.ChangeListener;

public final class StripToggleHandler implements ChangeListener
{
	final ChannelStrip strip;

	@Override
	public final void onChange(Object value, Object initiator, Object node)
	{
	    // The new value itself is read as the enable flag, so this listener only works where value
	    // is a Boolean.
	    applyEnabled((Boolean)value);
	}

	public final void applyEnabled(Boolean enabled)
	{
	    strip.levelMeter.setEnabled(enabled.booleanValue());
	    int gateMode = (Integer)strip.stripData.mixRouting.channels[strip.index].tap.getValue();
	    // Select value 5 shows the on toggle and disables the fader. Any other value does the
	    // reverse.
	    if (gateMode == 5)
	    {
	        strip.onLabel.setEnabled(true);
	        strip.fader.setEnabled(false);
	    } else
	    {
	        strip.onLabel.setEnabled(false);
	        strip.fader.setEnabled(true);
	    }
	    // Lays out again because onLayout sizes by which controls are enabled.
	    strip.onLayout();
	}

	private StripToggleHandler(ChannelStrip channelStrip)
	{
	    strip = channelStrip;
	}

	StripToggleHandler(ChannelStrip channelStrip, byte b)
	{
	    this(channelStrip);
	}
}
