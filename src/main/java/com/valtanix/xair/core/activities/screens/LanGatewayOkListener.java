/*
 * Ok handler of the LAN gateway dialog. It parses the typed text with parseIpAddress and, when the
 * text is valid, writes the four octets to the gateway parameters. Text that does not parse is
 * ignored.
 */
package com.valtanix.xair.core.activities.screens;

import android.content.DialogInterface;
import android.widget.EditText;

final class LanGatewayOkListener implements DialogInterface.OnClickListener {
  final NetworkSetupScreen owner;
  final EditText gatewayInput;

  LanGatewayOkListener(NetworkSetupScreen screen, EditText gatewayEntry) {
    this.owner = screen;
    gatewayInput = gatewayEntry;
  }

  @Override public final void onClick(DialogInterface dialog, int which) {
    Integer[] ipParts = NetworkSetupScreen.parseIpAddress(gatewayInput.getText().toString());
    if (ipParts != null) {
        owner.mixService.mix.network.lan.gatewayOctet0.update(ipParts[0], this);
        owner.mixService.mix.network.lan.gatewayOctet1.update(ipParts[1], this);
        owner.mixService.mix.network.lan.gatewayOctet2.update(ipParts[2], this);
        owner.mixService.mix.network.lan.gatewayOctet3.update(ipParts[3], this);
        // Pausing and then resuming removes and re-adds the screen's listeners and rebinds the
        // panel to the new values.
        owner.onPause();
        owner.onResume();
    }
  }
}
