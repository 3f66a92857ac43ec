/*
 * When an action completes, clears the surface activity's mute control reference, so
 * SurfaceListener stops notifying it.
 */
package com.valtanix.xair.core.activities;

import com.valtanix.xair.core.activities.mutegroups.ActionCallback;

final class SurfaceUnbindCallback implements ActionCallback {
    final SurfaceActivity activity;

    SurfaceUnbindCallback(final SurfaceActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDone() {
        this.activity.muteControl = null;
    }
}
