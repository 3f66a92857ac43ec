/*
 * Timer callback after the long-press delay. If the press is still active and a controller exists,
 * it posts a LongPressPost to MixService.handler. It then clears pressed in every case.
 */
package com.valtanix.xair.core.surface.controls3;

import com.valtanix.xair.core.data.MixService;

import java.util.TimerTask;

final class LongPressTask extends TimerTask {
    final LongPressLabelSurface owner;

    private LongPressTask(LongPressLabelSurface owner) {
        this.owner = owner;
    }

    LongPressTask(LongPressLabelSurface owner, byte unused) {
        this(owner);
    }

    @Override
    public final void run() {
        if (this.owner.controller != null && this.owner.pressed) {
            MixService.handler.post(new LongPressPost(this));
        }

        this.owner.pressed = false;
    }
}
