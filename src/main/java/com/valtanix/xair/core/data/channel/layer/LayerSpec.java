/*
 * A holder for a layer's name and channel IDs, read by ChannelLayer's second constructor. The
 * no-argument form keeps the name "Layer", null IDs and an empty list. The two-argument form sets
 * both fields and leaves items null.
 */
package com.valtanix.xair.core.data.channel.layer;

import java.util.ArrayList;
import java.util.List;

public final class LayerSpec
{
    public String name = "Layer";
    public int[] channelIds;
    public List items = new ArrayList();

    public LayerSpec()
    {
    }

    private LayerSpec(String n, int chID[], byte byte0)
    {
        super();
        this.name = n;
        this.channelIds = chID;
        items = null;
    }

    public LayerSpec(String n, int chID[])
    {
        this(n, chID, ((byte) (0)));
    }
}
