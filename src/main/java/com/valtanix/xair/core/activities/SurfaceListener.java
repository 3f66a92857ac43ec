/*
 * Opens a MuteGroupActivity page for the pressed index on the surface activity, tagged with the
 * current screen's menu id, after notifying any open mute control.
 */
package com.valtanix.xair.core.activities;

import com.valtanix.xair.core.activities.dca.MuteGroupActivity;
import com.valtanix.xair.core.surface.listener.PressListener;

final class SurfaceListener implements PressListener {
    final SurfaceActivity activity;

    SurfaceListener(final SurfaceActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onIndexPressed(final int n) {
        // muteControl is null once SurfaceUnbindCallback has run, and the notification is then
        // skipped.
        if (this.activity.muteControl != null) {
            this.activity.muteControl.notifyListener();
        }
        final MuteGroupActivity page = new MuteGroupActivity(this.activity, n);
        page.pageType = this.activity.currentScreen.menuId;
        this.activity.showScreen(page, false);
    }
}
