/*
 * Ok handler of the LAN subnet dialog. It parses the typed text with parseIpAddress and, when the
 * text is valid, writes the four octets to the subnet mask parameters. Text that does not parse is
 * ignored.
 */
package com.valtanix.xair.core.activities.screens;

import android.content.DialogInterface;
import android.widget.EditText;

final class LanSubnetOkListener implements DialogInterface.OnClickListener {
  final NetworkSetupScreen owner;
  final EditText subnetInput;

  LanSubnetOkListener(NetworkSetupScreen screen, EditText subnetEntry) {
    this.owner = screen;
    subnetInput = subnetEntry;
  }

  @Override public final void onClick(DialogInterface dialog, int which) {
    Integer[] ipParts = NetworkSetupScreen.parseIpAddress(subnetInput.getText().toString());
    if (ipParts != null) {
        owner.mixService.mix.network.lan.maskOctet0.update(ipParts[0], this);
        owner.mixService.mix.network.lan.maskOctet1.update(ipParts[1], this);
        owner.mixService.mix.network.lan.maskOctet2.update(ipParts[2], this);
        owner.mixService.mix.network.lan.maskOctet3.update(ipParts[3], this);
        // Pausing and then resuming rebinds the panel, so it shows the newly written mask.
        owner.onPause();
        owner.onResume();
    }
  }
}
