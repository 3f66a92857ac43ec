/*
 * Handles the "No" button of the channel link dialog by setting the prompt's link state to false,
 * if that state exists.
 */
package com.valtanix.xair.core.surface.link;

import android.content.DialogInterface;

final class CancelLinkListener implements DialogInterface.OnClickListener {
   final ChannelLinkPrompt prompt;

   CancelLinkListener(ChannelLinkPrompt promp) {
      this.prompt = promp;
   }

   @Override
   public final void onClick(DialogInterface dialog, int which) {
      if(this.prompt.linkState != null) {
         this.prompt.linkState.update(Boolean.valueOf(false), this);
      }

   }
}
