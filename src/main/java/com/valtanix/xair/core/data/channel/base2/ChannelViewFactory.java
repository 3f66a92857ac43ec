/*
 * Abstract factory that builds the surface section view for a given channel on a given surface.
 */
package com.valtanix.xair.core.data.channel.base2;

import com.valtanix.xair.core.surface.backend.BaseSurface;
import com.valtanix.xair.core.surface.dynamics.SectionBase;

public abstract class ChannelViewFactory {
    public abstract SectionBase createView(Channel channel, BaseSurface surface);
}
