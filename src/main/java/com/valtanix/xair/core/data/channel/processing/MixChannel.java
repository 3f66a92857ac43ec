/*
 * Holds one mix channel's level, grpon, tap and optional pan nodes, created under a numbered path
 * and registered with the MixClient; the copy constructor copies each node and leaves pan null
 * when the source had none.
 */
package com.valtanix.xair.core.data.channel.processing;

import com.valtanix.xair.core.data.binding.ValueNode;
import com.valtanix.xair.core.data.format.ValueFormat;
import com.valtanix.xair.core.data.sync.MixClient;

public final class MixChannel
{
   public MixChannel(final String pathPrefix, final MixClient mixClient, final int channelIndex,
                     final boolean hasPan)
   {
      // The path number is channelIndex + 1 passed through ValueFormat.formatTwoDigits, so index 0
      // is numbered 1.
      final String path = pathPrefix + ValueFormat.formatTwoDigits(channelIndex + 1);

      this.level = new ValueNode(path + "/level", 0.0f);
      mixClient.addPendingNode(this.level);

      this.groupOn = new ValueNode(path + "/grpon", false);
      mixClient.addPendingNode(this.groupOn);

      this.tap = new ValueNode(path + "/tap", 0);
      mixClient.addPendingNode(this.tap);

      // Without hasPan, pan stays null here; MixState may afterwards assign another channel's pan
      // node to it.
      if (hasPan)
      {
         this.pan = new ValueNode(path + "/pan", 0.5f);
         mixClient.addPendingNode(this.pan);
      }
   }

   public MixChannel(final MixChannel mixChannel)
   {
      this.level = mixChannel.level.copy();
      this.groupOn = mixChannel.groupOn.copy();
      this.tap = mixChannel.tap.copy();

      if (mixChannel.pan != null)
      {
         this.pan = mixChannel.pan.copy();
      }
   }

   public ValueNode tap;
   public ValueNode level;
   public ValueNode groupOn;
   public ValueNode pan;
}
