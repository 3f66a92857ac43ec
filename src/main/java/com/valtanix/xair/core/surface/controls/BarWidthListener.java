/*
 * Triggers a full ChannelBarSurface.updateLayout on change; the surface detaches it from each
 * channel's groupOn, which picks the full-width bar's paint.
 */
package com.valtanix.xair.core.surface.controls;

import com.valtanix.xair.core.data.binding.ChangeListener;

public final class BarWidthListener implements ChangeListener
{
	final ChannelBarSurface surface;
	
	BarWidthListener(ChannelBarSurface surface)
	{
		this.surface = surface;
	}
	
	@Override
	public void onChange(Object value, Object initiator, Object node)
	{
		surface.updateLayout();
	}
}
