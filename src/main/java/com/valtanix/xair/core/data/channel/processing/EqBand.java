/*
 * Builds the four value nodes of one EQ band (frequency, gain, q, type) under the channel's path
 * and registers each with the MixClient as pending; the copy constructor duplicates the nodes
 * through copy() without registering them.
 */
package com.valtanix.xair.core.data.channel.processing;

import com.valtanix.xair.core.data.binding.ValueNode;
import com.valtanix.xair.core.data.sync.MixClient;

public final class EqBand
{
   public EqBand(final String channelPath, final MixClient mixClient, final int bandIndex)
   {
      // Paths and the default frequency use the 1-based band number: band index 2 gives paths
      // ending in 3/f, 3/g and so on, and a default frequency of 0.15 × 3 = 0.45.
      final int bandOrdinal = bandIndex + 1;

      this.frequency = new ValueNode(channelPath + bandOrdinal + "/f", 0.15f * bandOrdinal);
      mixClient.addPendingNode(this.frequency);

      this.gain = new ValueNode(channelPath + bandOrdinal + "/g", 0.5f);
      mixClient.addPendingNode(this.gain);

      this.q = new ValueNode(channelPath + bandOrdinal + "/q", 0.3f);
      mixClient.addPendingNode(this.q);

      this.type = new ValueNode(channelPath + bandOrdinal + "/type", 3);
      mixClient.addPendingNode(this.type);
   }

   public EqBand(final EqBand eqBand)
   {
      this.frequency = eqBand.frequency.copy();
      this.gain = eqBand.gain.copy();
      this.q = eqBand.q.copy();
      this.type = eqBand.type.copy();
   }

   public ValueNode frequency;
   public ValueNode gain;
   public ValueNode q;
   public ValueNode type;
}
