/*
 * Handles "Yes" in the initialize dialog by sending "/-action/initall" with "GO", packed by
 * OscParser.padWithString, to the console. The dialog warns that this resets all mix parameters.
 */
package com.valtanix.xair.core.activities.setup;

import android.content.DialogInterface;

import com.valtanix.xair.core.data.osc.OscParser;

final class InitConsoleListener implements DialogInterface.OnClickListener {

    final AudioMidiSetupPage page;

    InitConsoleListener(final AudioMidiSetupPage page) {
        this.page = page;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        this.page.mixService.console.sendToTarget(OscParser.padWithString("/-action/initall", "GO"));
    }
}
