package com.valtanix.xair.core.data.model;

import com.valtanix.xair.core.data.channel.settings.ChannelSettingsBase;

final class SoloClearTask implements Runnable {
    final MixerBase owner;

    private SoloClearTask(MixerBase mixerBase) {
        this.owner = mixerBase;
    }

    SoloClearTask(MixerBase mixerBase, byte b) {
        this(mixerBase);
    }

    @Override
    public final void run() {
        try {
            for (ChannelSettingsBase channelSettingsBase : this.owner.channels) {
                if (channelSettingsBase.soloSwitch != null) {
                    channelSettingsBase.soloSwitch.update(Boolean.valueOf(false), this);
                }
                // Pauses 8 ms after every channel, even those without soloSwitch. An interrupt
                // ends the pass and leaves later channels unchanged.
                Thread.sleep(8);
            }
        } catch (InterruptedException ex) {
        }
    }
}
