/*
 * Abstract page for sections filled from a channel; it adds an update that receives the channel,
 * the mix service, an index and a bank.
 */
package com.valtanix.xair.core.surface.dynamics;

import com.valtanix.xair.core.data.MixService;
import com.valtanix.xair.core.data.channel.base2.Channel;
import com.valtanix.xair.core.surface.backend.BaseSurface;
import com.valtanix.xair.core.surface.page.SurfacePage;

public abstract class SectionBase extends SurfacePage {
    public SectionBase(BaseSurface baseSurface) {
        super(baseSurface);
    }

    public abstract void update(Channel channel, MixService mixService, int index, int bank);
}
