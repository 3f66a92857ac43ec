/*
 * Creates a MeterView bound to a given surface, so callers can choose the meter type.
 */
package com.valtanix.xair.core.surface.meter;

import com.valtanix.xair.core.surface.backend.BaseSurface;

public interface MeterFactory {

	public MeterView create(BaseSurface surface);

}
