/*
 * Handles "Yes" in the reset dialog by calling setStereo on the slot with true on page B and false
 * on page A.
 */
package com.valtanix.xair.core.activities.effects;

import android.content.DialogInterface;

final class ResetSlotListener implements DialogInterface.OnClickListener {

    final EffectRackSlotPage page;

    ResetSlotListener(final EffectRackSlotPage page) {
        this.page = page;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        this.page.rackSlot.setStereo(this.page.fxPage == 1);
    }
}
