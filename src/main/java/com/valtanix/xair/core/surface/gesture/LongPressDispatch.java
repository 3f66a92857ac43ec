/*
 * Runs through MixService.handler after the long-press timeout and reports index 0 to the
 * detector's press callback, if one is set.
 */
package com.valtanix.xair.core.surface.gesture;

final class LongPressDispatch implements Runnable {

    final LongPressTask task;

    LongPressDispatch(LongPressTask task) {
        this.task = task;
    }

    @Override
    public final void run() {
        if (task.owner.callback != null) {
            task.owner.callback.onIndexPressed(0);
        }
    }
}
