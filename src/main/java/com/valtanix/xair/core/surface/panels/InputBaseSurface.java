/*
 * Abstract SurfacePage base for input panels that only passes the surface upward.
 */
package com.valtanix.xair.core.surface.panels;

import com.valtanix.xair.core.surface.backend.BaseSurface;
import com.valtanix.xair.core.surface.page.SurfacePage;

public abstract class InputBaseSurface extends SurfacePage
{
	public InputBaseSurface(BaseSurface surface)
	{
		super(surface);
	}
}
