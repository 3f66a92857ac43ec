/*
 * Runs on a worker thread for the USB-return reset. For each of the mixer's channelCount channels
 * it sets the return source to the channel's index and queues it on one BulkSender, then releases
 * the sender once the loop ends.
 */
package com.valtanix.xair.core.activities.routing;

import com.valtanix.xair.core.data.binding.ValueNode;
import com.valtanix.xair.core.data.channel.settings.ChannelSettingsBase;
import com.valtanix.xair.core.data.sync.BulkSender;

/**
 * Sets each channel's return source to its own index and turns the return switch on where the channel
 * has it.
 */
final class ResetUsbRoutingTask implements Runnable {
    final InputRoutingActivity owner;

    private ResetUsbRoutingTask(InputRoutingActivity owner) {
        this.owner = owner;
    }

    ResetUsbRoutingTask(InputRoutingActivity owner, byte unused) {
        this(owner);
    }

    @Override
    public final void run() {
        BulkSender sender = new BulkSender(owner.mixService.session);
        // The channels array must hold at least channelCount entries for this loop.
        final int count = owner.mixService.mix.bundle.settings.channelCount;
        ChannelSettingsBase[] chans = owner.mixService.mix.channels;
        for(int i = 0; i < count; i++) {
            ChannelSettingsBase chan = chans[i];
            ValueNode node = chan.channelConfig.returnSource;
            node.update(i, this);
            sender.sendItem(node);
            // Only the return source goes through the sender; the switch is changed with update
            // alone.
            if(chan.preamp.rtnSwitch != null) {
                chans[i].preamp.rtnSwitch.update(true, this);
            }
        }
        sender.release();
    }
}
