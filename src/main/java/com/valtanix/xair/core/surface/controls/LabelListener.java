package com.valtanix.xair.core.surface.controls;

import com.valtanix.xair.core.data.binding.ChangeListener;

/**
 * Name changes only repaint, because bar geometry does not depend on the name.
 */
public final class LabelListener implements ChangeListener
{
	final ChannelBarSurface surface;
	
	LabelListener(ChannelBarSurface surface)
	{
		this.surface = surface;
	}
	
	@Override
	public void onChange(Object value, Object initiator, Object node)
	{
		surface.invalidate();
	}
}
