/*
 * Builds the bank of four FX slots, addressed /fx/1 to /fx/4, and passes itself to each slot as
 * the ChannelSlots it belongs to.
 */
package com.valtanix.xair.core.data.effect;

import com.valtanix.xair.core.data.binding.MeterLevel;
import com.valtanix.xair.core.data.channel.base2.AbstractChannelBank;
import com.valtanix.xair.core.data.channel.base2.Channel;
import com.valtanix.xair.core.data.channel.base2.ChannelLookup;
import com.valtanix.xair.core.data.sync.MixClient;

public final class EffectSlotBank extends AbstractChannelBank {

    public EffectSlotBank(MixClient mixClient, ChannelLookup channelLookup) {
        super(channelLookup);
        // Every entry of the inherited sends array gets its own MeterLevel before any slot is
        // created.
        for (int index = 0; index < sends.length; index++) {
            sends[index] = new MeterLevel();
        }
        channels = new Channel[4];
        channelCount = 61;
        maxChannels = 34;
        for (int index = 0; index < channels.length; index++) {
            channels[index] = new EffectSlot("/fx/", index, mixClient, channelLookup, this);
            channels[index].applyTo(0);
        }
    }
}
