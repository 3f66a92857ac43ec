/*
 * Relays any change to ChannelBarSurface.updateLayout, which recomputes every bar from the model;
 * the passed value is ignored.
 */
package com.valtanix.xair.core.surface.controls;

import com.valtanix.xair.core.data.binding.ChangeListener;

public final class BarLevelListener implements ChangeListener
{
	final ChannelBarSurface surface;
	
	BarLevelListener(ChannelBarSurface surface)
	{
		this.surface = surface;
	}
	
	@Override
	public void onChange(Object value, Object initiator, Object node)
	{
		surface.updateLayout();
	}
}
