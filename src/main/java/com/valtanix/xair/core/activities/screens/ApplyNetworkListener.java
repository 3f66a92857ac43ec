/*
 * Yes handler of the Apply confirmation dialog. It pads the update-network action address into an
 * OSC message and sends it to the console through the mix service.
 */
package com.valtanix.xair.core.activities.screens;

import android.content.DialogInterface;

import com.valtanix.xair.core.data.model.MixerBase;
import com.valtanix.xair.core.data.osc.OscParser;

final class ApplyNetworkListener implements DialogInterface.OnClickListener {
  final NetworkSetupScreen owner;

  ApplyNetworkListener(NetworkSetupScreen screen) {
    this.owner = screen;
  }

  @Override public final void onClick(DialogInterface dialog, int which) {
    MixerBase mx = owner.mixService.mix;
    byte[] updateNetwork = OscParser.padString(
        "/-action/updnet");
    owner.mixService.console.sendToTarget(updateNetwork);
  }
}
