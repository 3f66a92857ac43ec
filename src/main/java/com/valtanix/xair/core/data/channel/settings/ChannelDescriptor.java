package com.valtanix.xair.core.data.channel.settings;

// data for initializing a channel
public final class ChannelDescriptor
{
    /**
     * Of these fields, init reads only sourceIndex, which becomes index2, and nameKey.
     */
    public int sourceIndex;
    public int busIndex;
    public int sendIndex=-2;
    // prefix for the fader and on paths
    public String nameKey;
    public boolean hasInput=false;
    public String colorKey;
    public boolean hasOutput=false;
    public boolean enabled = true;
}
