/*
 * A layer built from a spec with no name and no channel IDs, so it starts with no items and a null
 * name, and it keeps the mixer it was made for.
 */
package com.valtanix.xair.core.data.channel.layer;

import com.valtanix.xair.core.data.model.MixerBase;

public final class DefaultChannelLayer extends ChannelLayer
{
    private final MixerBase source;

    public DefaultChannelLayer(MixerBase mixerbase)
    {
        super(new LayerSpec(null, null), mixerbase);
        this.source = mixerbase;
    }

}
