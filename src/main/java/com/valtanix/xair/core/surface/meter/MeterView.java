/*
 * Contract for overlays fed by a MeterLevel binding, which setData attaches and clearData drops.
 */
package com.valtanix.xair.core.surface.meter;

import com.valtanix.xair.core.data.binding.MeterLevel;
import com.valtanix.xair.core.surface.overlay.Overlay;

/**
 * Overlay that displays meter data
 */
public interface MeterView extends Overlay {

	public void setData(MeterLevel meterData);
	public void clearData();

}
