/*
 * A layer item with ID -1 and a null source; it marks an unassigned position and is saved back as
 * ID -1.
 */
package com.valtanix.xair.core.data.channel.layer;

public final class EmptyChannelSlot extends LayerItem
{
    public EmptyChannelSlot()
    {
        super(-1, null);
    }
}
