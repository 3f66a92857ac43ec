/*
 * Receives the channel placed into a slot; Channel.applyTo calls it with the slot index and the
 * replacement.
 */
package com.valtanix.xair.core.data.channel.base2;

public interface ChannelSlots
{
    void setChannel(int slot, Channel channel);
}
