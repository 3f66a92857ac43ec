/*
 * Meter factory given to ChannelOverviewSurface's two dynamics gain-reduction rows. Each create
 * call returns a new PeakMeter, and the owner reference is kept but not read.
 */
package com.valtanix.xair.core.surface.inputdetail;

import com.valtanix.xair.core.surface.backend.BaseSurface;
import com.valtanix.xair.core.surface.meter.MeterFactory;
import com.valtanix.xair.core.surface.meter.MeterView;
import com.valtanix.xair.core.surface.meter.PeakMeter;

public final class SendViewFactory implements MeterFactory {

    final ChannelOverviewSurface owner;
    protected SendViewFactory(ChannelOverviewSurface o) {
        owner = o;
    }

    @Override
    public final MeterView create(BaseSurface bs) {
        PeakMeter pv = new PeakMeter(bs);
        return pv;
    }

}
