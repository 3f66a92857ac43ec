/*
 * Keeps the action bar subtitle showing the snapshot name: onChange casts the new value to String,
 * and updateSubtitle writes Current: followed by it.
 */
package com.valtanix.xair.core.activities.show;

import com.valtanix.xair.core.data.binding.ChangeListener;

final class SnapshotSubtitleListener implements ChangeListener {
    SnapshotSubtitleListener(SnapshotsActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onChange(Object value, Object initiator, Object node) {
        updateSubtitle((String) value);
    }
    
    public void updateSubtitle(String name) {
        // Update subtitle
        this.activity.activity.actionBar.setSubtitle("Current: " + name);
    }
    
    private final SnapshotsActivity activity;
}
