package com.valtanix.xair.core.data;

/**
 * The channel a screen works on. setChannel keeps it, and apply publishes it on the buses'
 * channel node.
 */
public final class SelectedChannel {
    private final MixBuses buses;
    private int channel;

    public SelectedChannel(MixBuses buses) {
        this.buses = buses;
    }

    public final void setChannel(int channel) {
        this.channel = channel;
    }

    public final void apply() {
        buses.selectedChannel.update(Integer.valueOf(channel), this);
    }
}
