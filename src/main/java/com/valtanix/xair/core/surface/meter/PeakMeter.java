/*
 * A SimpleMeter whose bar ends come from the first and last NegativeDbList entries, read once at
 * construction.
 */
package com.valtanix.xair.core.surface.meter;

import com.valtanix.xair.core.data.scale.NegativeDbList;
import com.valtanix.xair.core.surface.backend.BaseSurface;

public final class PeakMeter extends SimpleMeter {

	public PeakMeter(BaseSurface surface) {
		super(surface, new NegativeDbList());
	}

}
