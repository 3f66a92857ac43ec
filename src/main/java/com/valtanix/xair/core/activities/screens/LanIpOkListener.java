/*
 * Ok handler of the LAN IP dialog. It parses the typed text with parseIpAddress and, when the text
 * is valid, writes the four octets to the LAN address parameters. Text that does not parse is
 * ignored.
 */
package com.valtanix.xair.core.activities.screens;

import android.content.DialogInterface;
import android.widget.EditText;

final class LanIpOkListener implements DialogInterface.OnClickListener {
  final NetworkSetupScreen owner;
  final EditText ipInput;

  LanIpOkListener(NetworkSetupScreen screen, EditText ipEntry) {
    this.owner = screen;
    ipInput = ipEntry;
  }

  @Override public final void onClick(DialogInterface dialog, int which) {
    Integer[] ipParts = NetworkSetupScreen.parseIpAddress(ipInput.getText().toString());
    if (ipParts != null) {
        owner.mixService.mix.network.lan.ipOctet0.update(ipParts[0], this);
        owner.mixService.mix.network.lan.ipOctet1.update(ipParts[1], this);
        owner.mixService.mix.network.lan.ipOctet2.update(ipParts[2], this);
        owner.mixService.mix.network.lan.ipOctet3.update(ipParts[3], this);
        // Pausing and then resuming rebinds the panel, so it shows the newly written address.
        owner.onPause();
        owner.onResume();
    }
  }
}
