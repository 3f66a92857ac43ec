/*
 * Handles the "Yes" button of the channel link dialog. It sets the link state to true, then sets
 * the left channel's pan to 0 and the right channel's pan to 1.
 */
package com.valtanix.xair.core.surface.link;

import android.content.DialogInterface;

import com.valtanix.xair.core.data.channel.settings.ChannelSettingsBase;

final class ConfirmLinkListener implements DialogInterface.OnClickListener {
   final ChannelSettingsBase leftChannel;
   final ChannelSettingsBase rightChannel;
   final ChannelLinkPrompt prompt;

   ConfirmLinkListener(ChannelLinkPrompt promp, ChannelSettingsBase channelLeft, ChannelSettingsBase channelRight) {
      this.prompt = promp;
      this.leftChannel = channelLeft;
      this.rightChannel = channelRight;
   }

   @Override
   public final void onClick(DialogInterface dialog, int which) {
      if(this.prompt.linkState != null) {
         try {
            this.prompt.linkState.update(Boolean.valueOf(true), this);
            // Each 5 ms pause separates two of the three updates; if the thread is interrupted,
            // any updates not yet sent are skipped.
            Thread.sleep(5L);
            this.leftChannel.mixRouting.pan.update(Float.valueOf(0.0F), this);
            Thread.sleep(5L);
            this.rightChannel.mixRouting.pan.update(Float.valueOf(1.0F), this);
         } catch (InterruptedException e) {
            ;
         }
      }

   }
}
