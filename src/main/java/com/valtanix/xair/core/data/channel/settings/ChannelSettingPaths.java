/*
 * Holds a channel's fixed index, its fader and on path suffixes and two flags;
 * ChannelSettingsBase.init creates send pan meters only when linked is set.
 */
package com.valtanix.xair.core.data.channel.settings;

public final class ChannelSettingPaths {
    public ChannelSettingPaths(int sourceIndex) {
        this.channelIndex = sourceIndex;
    }

    public final int channelIndex;
    public String faderPath = "/mix/fader";
    public String onPath = "/mix/on";

    // creates the extra send level nodes
    public boolean linked = false;
    public boolean stereo = false;
}
