package com.valtanix.xair.core.activities.routing;

import com.valtanix.xair.core.data.binding.ValueNode;
import com.valtanix.xair.core.data.channel.settings.ChannelSettingsBase;
import com.valtanix.xair.core.data.sync.BulkSender;

/**
 * Sets each channel's insert source back to its own index and turns the return switch off.
 */
final class ResetInputsTask implements Runnable {
    final InputRoutingActivity owner;

    private ResetInputsTask(InputRoutingActivity owner) {
        this.owner = owner;
    }

    /**
     * The byte argument is ignored; the confirm listener calls this overload.
     */
    ResetInputsTask(InputRoutingActivity owner, byte unused) {
        this(owner);
    }

    @Override
    public final void run() {
        BulkSender sender = new BulkSender(owner.mixService.session);
        int chan_count = owner.mixService.mix.bundle.settings.channelCount;
        ChannelSettingsBase[] channels = owner.mixService.mix.channels;
        for(int i = 0; i < chan_count; i++) {
            ChannelSettingsBase chan = channels[i];
            ValueNode node = chan.channelConfig.insertSource;
            // Identity mapping: channel i takes source i, e.g. channel 0 gets 0.
            node.update(i, this);
            sender.sendItem(node);
            // Channels without a return switch node are skipped.
            if(chan.preamp.rtnSwitch != null) chan.preamp.rtnSwitch.update(false, this);
        }
        // Called once, after every channel is queued.
        sender.release();
    }
}
