/*
 * Holds a bank's channel array, count and capacity, its send meters and a 40-value level node,
 * plus the lookup that channels use to find replacements. setChannel stores a channel into a slot.
 */
package com.valtanix.xair.core.data.channel.base2;

import com.valtanix.xair.core.data.binding.MeterLevel;
import com.valtanix.xair.core.data.binding.ValueNode;

public abstract class AbstractChannelBank implements ChannelSlots {
    public Channel[] channels;
    public int channelCount;
    public int maxChannels;
    public MeterLevel[] sends = new MeterLevel[16];
    public ValueNode levels = new ValueNode(null, new float[40]);
    public ChannelLookup lookup; 

    public AbstractChannelBank(ChannelLookup l) {
        lookup = l;
    }

    @Override
    public final void setChannel(int slot, Channel value) {
        // The channels array is null until something assigns it, so a slot can only be set after
        // that.
        channels[slot] = value;
    }
}
