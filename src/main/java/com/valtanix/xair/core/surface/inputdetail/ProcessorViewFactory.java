/*
 * Meter factory given to most ChannelOverviewSurface rows. Each create call returns a new
 * LabeledMeter, and the owner reference is kept but not read here.
 */
package com.valtanix.xair.core.surface.inputdetail;

import com.valtanix.xair.core.surface.backend.BaseSurface;
import com.valtanix.xair.core.surface.meter.LabeledMeter;
import com.valtanix.xair.core.surface.meter.MeterFactory;
import com.valtanix.xair.core.surface.meter.MeterView;

public final class ProcessorViewFactory implements MeterFactory {

    final ChannelOverviewSurface owner;
    protected ProcessorViewFactory(ChannelOverviewSurface o) { owner = o; }

    @Override
    public final MeterView create(BaseSurface bs) {
        LabeledMeter lv = new LabeledMeter(bs);

        return lv;
    }
}
