/*
 * Creates a channel's preamp nodes under its path prefix and registers each with the MixClient:
 * rtntrim and rtnsw only when hasUsbReturn is set, and invert, hpon and hpf only when singleInput
 * is set; nodes not created stay null.
 */
package com.valtanix.xair.core.data.channel.processing;

import com.valtanix.xair.core.data.binding.ValueNode;
import com.valtanix.xair.core.data.channel.settings.ChannelSettingsBase;
import com.valtanix.xair.core.data.sync.MixClient;

public class Preamp
{
   public Preamp(final ChannelSettingsBase channelSettings, final MixClient mixClient,
                 final boolean singleInput, final boolean hasUsbReturn)
   {
      // The return trim and switch nodes exist only for channels with a USB return.
      if (hasUsbReturn)
      {
         this.rtnTrim = new ValueNode(channelSettings.pathPrefix + "/preamp/rtntrim", 0.0f);
         mixClient.addPendingNode(this.rtnTrim);

         this.rtnSwitch = new ValueNode(channelSettings.pathPrefix + "/preamp/rtnsw", false);
         mixClient.addPendingNode(this.rtnSwitch);
      }

      if (singleInput)
      {
         this.invert = new ValueNode(channelSettings.pathPrefix + "/preamp/invert", false);
         mixClient.addPendingNode(this.invert);

         this.hpOn = new ValueNode(channelSettings.pathPrefix + "/preamp/hpon", false);
         mixClient.addPendingNode(this.hpOn);

         this.hpf = new ValueNode(channelSettings.pathPrefix + "/preamp/hpf", 0.0f);
         mixClient.addPendingNode(this.hpf);
      }
   }

   /**
    * invert marks the singleInput group, and hpOn and hpf are copied with it because the other
    * constructor creates all three together.
    */
   public Preamp(final Preamp preAmp)
   {
      if(preAmp.invert != null)
      {
         this.invert = preAmp.invert.copy();
         this.hpOn = preAmp.hpOn.copy();
         this.hpf = preAmp.hpf.copy();
      }
   }

   public ValueNode rtnTrim;
   public ValueNode rtnSwitch;

   public ValueNode invert;
   public ValueNode hpOn;
   public ValueNode hpf;
}
