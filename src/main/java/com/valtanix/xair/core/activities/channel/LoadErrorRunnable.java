/*
 * Shows the "File corrupted" toast. PresetLoadTask posts it to MixService.handler from its worker
 * thread when loading throws.
 */
package com.valtanix.xair.core.activities.channel;

import android.widget.Toast;

final class LoadErrorRunnable implements Runnable {
    final PresetLoadTask task;

    LoadErrorRunnable(PresetLoadTask task) {
        this.task = task;
    }

    @Override
    public final void run() {
        Toast.makeText(task.activity.activity, "File corrupted", Toast.LENGTH_SHORT).show();
    }
}
