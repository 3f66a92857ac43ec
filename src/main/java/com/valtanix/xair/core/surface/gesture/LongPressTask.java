/*
 * Timer task for the long-press timeout: if the detector is still armed, it disarms it and posts a
 * LongPressDispatch to MixService.handler.
 */
package com.valtanix.xair.core.surface.gesture;

import com.valtanix.xair.core.data.MixService;

import java.util.TimerTask;

final class LongPressTask extends TimerTask {

    final LongPressDetector owner;

    LongPressTask(LongPressDetector owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        if (owner.armed) {
            owner.armed = false;
            MixService.handler.post(new LongPressDispatch(this));
        }
    }
}
