/*
 * Responds to a selection by either asking to link a channel with its partner or unlinking it
 * directly. When the link state is false, it looks up the selected channel's pair through
 * MixerBase and shows a non-cancelable dialog that names both channels. The Yes and No listeners
 * then write the state. When the state is already true, it sets it to false without asking.
 */
package com.valtanix.xair.core.surface.link;

import android.app.AlertDialog;
import android.content.Context;

import com.valtanix.xair.core.data.binding.ValueNode;
import com.valtanix.xair.core.data.model.MixerBase;
import com.valtanix.xair.core.data.channel.settings.ChannelSettingsBase;
import com.valtanix.xair.core.surface.listener.IndexListener;

public final class ChannelLinkPrompt implements IndexListener {
   public ValueNode linkState;
   public MixerBase channelBank;
   public Context context;
   public ChannelSettingsBase selectedChannel;

   public ChannelLinkPrompt(ValueNode linkState, ChannelSettingsBase channelT, MixerBase channelLinkSet, Context context) {
      this.linkState = linkState;
      this.channelBank = channelLinkSet;
      this.context = context;
      this.selectedChannel = channelT;
   }

   @Override
   public final void onIndexSelected(int i) {
      String tmpChanName1;
      String tmpChanName2;
      // The selected index i is ignored; only the current link value decides which path runs.
      if(!((Boolean)this.linkState.getValue()).booleanValue()) {
         int currentChannel = this.channelBank.indexOfChannel(this.selectedChannel);
         // Elements 0 and 1 of the returned array become the left and right channels passed to the
         // confirm listener.
         int[] linkedChannels = this.channelBank.getChannelLinks(currentChannel);
         ChannelSettingsBase channel1 = this.channelBank.channels[linkedChannels[0]];
         ChannelSettingsBase channel2 = this.channelBank.channels[linkedChannels[1]];
         tmpChanName1 = channel1.channelConfig.name.getStringValue();
         tmpChanName2 = channel2.channelConfig.name.getStringValue();
         (new AlertDialog.Builder(this.context)).setCancelable(false).setTitle("Channel Link").setMessage("Do you want to link " + tmpChanName1 + " and " + tmpChanName2 + " ?").setPositiveButton("Yes", new ConfirmLinkListener(this, channel1, channel2)).setNegativeButton("No", new CancelLinkListener(this)).show();
      } else {
         this.linkState.update(Boolean.valueOf(false), this);
      }

   }
}
