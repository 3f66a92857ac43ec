package com.valtanix.xair.core.surface.handlers;

import android.content.Context;

import com.valtanix.xair.core.data.binding.ValueNode;
import com.valtanix.xair.core.data.model.MixerBase;
import com.valtanix.xair.core.data.channel.settings.ChannelSettingsBase;
import com.valtanix.xair.core.surface.link.ChannelLinkPrompt;
import com.valtanix.xair.core.surface.listener.IndexListener;

/**
 * Click handler of a channel's routing button: toggles the routing node the button is bound to,
 * asking before it links the channel pair, as ChannelLinkPrompt does.
 */
public final class RoutingHandler implements IndexListener {
   private final ChannelLinkPrompt prompt;

   public RoutingHandler(ValueNode routing, ChannelSettingsBase channel, MixerBase mixer, Context context) {
      this.prompt = new ChannelLinkPrompt(routing, channel, mixer, context);
   }

   @Override
   public final void onIndexSelected(int index) {
      this.prompt.onIndexSelected(index);
   }
}
