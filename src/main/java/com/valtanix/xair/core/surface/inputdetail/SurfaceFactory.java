/*
 * Meter factory for a channel overview surface: it keeps the owning surface and, on each create
 * call, returns a new GainMeter for the given parent.
 */
package com.valtanix.xair.core.surface.inputdetail;

import com.valtanix.xair.core.surface.backend.BaseSurface;
import com.valtanix.xair.core.surface.meter.GainMeter;
import com.valtanix.xair.core.surface.meter.MeterFactory;
import com.valtanix.xair.core.surface.meter.MeterView;

public final class SurfaceFactory implements MeterFactory {
    final ChannelOverviewSurface owner;

    protected SurfaceFactory(ChannelOverviewSurface surface) {
        owner = surface;
    }
    @Override
    public final MeterView create(BaseSurface parent) {
        return new GainMeter(parent);
    }
}
