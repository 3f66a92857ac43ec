/*
 * Maps a slot index and a bus ID to a Channel; applyTo treats a null result as no replacement.
 */
package com.valtanix.xair.core.data.channel.base2;

public interface ChannelLookup
{
    Channel find(int channelID, int busID);
}
