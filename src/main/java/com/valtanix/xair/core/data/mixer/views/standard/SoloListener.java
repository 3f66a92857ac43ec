/*
 * Press handler for SoloButton. Any press, whatever its index, clears solo on the mix held by
 * MixService.instance.
 */
package com.valtanix.xair.core.data.mixer.views.standard;

import com.valtanix.xair.core.data.MixService;
import com.valtanix.xair.core.surface.listener.PressListener;

final class SoloListener implements PressListener {
    final SoloButton owner;

    SoloListener(SoloButton button) {
        this.owner = button;
    }

    @Override
    public final void onIndexPressed(int i) {
        MixService.instance.mix.clearSolo();
    }
}
