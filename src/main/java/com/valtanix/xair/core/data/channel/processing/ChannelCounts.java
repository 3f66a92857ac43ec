/*
 * Holds the number of primary and secondary mix channels that MixState's constructor allocates.
 */
package com.valtanix.xair.core.data.channel.processing;

public final class ChannelCounts
{
   public ChannelCounts(final int primaryCount, final int secondaryCount)
   {
      this.primaryCount = primaryCount;
      this.secondaryCount = secondaryCount;
   }

   public int primaryCount;
   public int secondaryCount;
}
