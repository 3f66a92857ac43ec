/*
 * Change listener that SetupMonitorPage adds to expertMode. Each change invalidates the options
 * menu, so onCreateMenu redraws the expert toggle with the new value.
 */
package com.valtanix.xair.core.activities.setup;

import com.valtanix.xair.core.data.binding.ChangeListener;

final class SetupMonitorListener implements ChangeListener {

    final SetupMonitorPage page;

    SetupMonitorListener(final SetupMonitorPage page) {
        this.page = page;
    }

    @Override
    public void onChange(final Object value, final Object initiator, final Object node) {
        this.page.activity.invalidateOptionsMenu();
    }
}
