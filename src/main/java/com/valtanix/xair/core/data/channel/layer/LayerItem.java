/*
 * Pairs a channel ID with its settings source. Comparison uses the IDs alone, in ascending order,
 * so sorting puts -1 empty slots first and IDs from 200 up last.
 */
package com.valtanix.xair.core.data.channel.layer;

import com.valtanix.xair.core.data.channel.settings.ChannelSettingsBase;

public class LayerItem implements Comparable
{
       
    public ChannelSettingsBase source;
    public int channelId;
    
    @Override
    public int compareTo(Object other)
    {

        LayerItem layeritem = (LayerItem)other;
        return ( layeritem.channelId > channelId ) ? -1 : layeritem.channelId < channelId ? 1 : 0;
    }

    public LayerItem(int id, ChannelSettingsBase source)
    {
        this.channelId = id;
        this.source = source;
    }
}
