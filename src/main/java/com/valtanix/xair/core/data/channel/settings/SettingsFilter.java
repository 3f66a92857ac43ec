package com.valtanix.xair.core.data.channel.settings;

/**
 * Condition on channel settings
 */
public interface SettingsFilter
{
    /**
     * Returns true when the given settings meet this condition.
     */
    boolean accept(ChannelSettingsBase s);
}
