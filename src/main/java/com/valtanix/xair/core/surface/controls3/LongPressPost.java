/*
 * Runs on MixService.handler and reports a completed long press by passing the owner's
 * selectedIndex to its controller.
 */
package com.valtanix.xair.core.surface.controls3;

final class LongPressPost implements Runnable {
    final LongPressTask task;

    LongPressPost(LongPressTask task) {
        this.task = task;
    }

    @Override
    public final void run() {
        this.task.owner.controller.onIndexPressed(this.task.owner.selectedIndex);
    }
}
