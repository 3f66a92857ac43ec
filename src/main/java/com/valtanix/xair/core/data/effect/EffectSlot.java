/*
 * Builds the live state of one FX slot from a type node, an insert node and 64 parameter senders,
 * each handed to the MixClient as a pending node. The slot listens to its own type node and keeps
 * the lookup and the slot bank it was given.
 */
package com.valtanix.xair.core.data.effect;

import com.valtanix.xair.core.data.binding.ChangeListener;
import com.valtanix.xair.core.data.binding.ValueNode;
import com.valtanix.xair.core.data.b.binding.MixSender;
import com.valtanix.xair.core.data.channel.base2.Channel;
import com.valtanix.xair.core.data.channel.base2.ChannelLookup;
import com.valtanix.xair.core.data.channel.base2.ChannelSlots;
import com.valtanix.xair.core.data.format.ValueFormat;
import com.valtanix.xair.core.data.sync.MixClient;

/**
 * One FX slot, whose type, insert and 64 parameter values are addressed
 * under `/fx/N/...`.
 */
public final class EffectSlot extends Channel implements ChangeListener {

    public EffectSlot(String parent, int index, MixClient mixClient, ChannelLookup channelLookup, ChannelSlots channelSlots) {
        // The index is zero-based but addresses are one-based, so parent /fx/ with index 0 gives
        // the prefix /fx/1.
        String prefix = parent + (index + 1);
        this.index = index;
        this.finder = channelLookup;
        this.listener = channelSlots;
        cache = new ValueNode(prefix + "/type", 0);
        cache.addListener(this, true);
        mixClient.addPendingNode(cache);
        info = new ValueNode(prefix + "/insert", true);
        mixClient.addPendingNode(info);
        parameters = new MixSender[64];
        for (int j = 0; j < parameters.length; j++) {
            // Parameter j is addressed with j + 1 passed through formatTwoDigits, so the senders
            // cover parameter numbers 1 to 64, each starting at 0.
            String address = prefix + "/par/" + ValueFormat.formatTwoDigits(j + 1);
            parameters[j] = new MixSender(address, 0.0f);
            mixClient.addPendingNode(parameters[j]);
        }
    }

    @Override
    public boolean isStereo() {
        return false;
    }

    @Override
    public boolean isMono() {
        return false;
    }

    /**
     * Ignores the requested value, so isStereo and isMono keep returning false.
     */
    @Override
    public void setStereo(boolean stereo) {
    }
}
