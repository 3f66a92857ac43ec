/*
 * Keeps the equalizer page current when a watched node changes. If EqualizerActivity has its
 * panels, the options menu is rebuilt, and the panels are flushed with update and then bound again
 * to the current channel, the mixer and its rta data. Nothing happens while eqPanels is null.
 */
package com.valtanix.xair.core.activities.channel;

import com.valtanix.xair.core.data.binding.ChangeListener;

final class RefreshListener implements ChangeListener {
    final EqualizerActivity owner;

    private RefreshListener(EqualizerActivity equalizerActivity) {
        this.owner = equalizerActivity;
    }

    /**
     * The byte argument is ignored; this constructor only forwards.
     */
    RefreshListener(EqualizerActivity x0, byte b) {
        this(x0);
    }

    @Override
    public final void onChange(Object value, Object initiator, Object node) {
        if (this.owner.eqPanels != null) {
            this.owner.activity.invalidateOptionsMenu();
            this.owner.eqPanels.update();
            this.owner.eqPanels.bind(this.owner.currentPreset, this.owner.mixService.mix, this.owner.mixService.mix.rta);
        }
    }
}
