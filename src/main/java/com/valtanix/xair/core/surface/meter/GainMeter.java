/*
 * A SimpleMeter whose bar ends come from the DbScale table's first and last entries.
 */
package com.valtanix.xair.core.surface.meter;

import com.valtanix.xair.core.surface.backend.BaseSurface;

public final class GainMeter extends SimpleMeter {

	public GainMeter(BaseSurface surface) {
		super(surface, new DbScale());
	}

}
