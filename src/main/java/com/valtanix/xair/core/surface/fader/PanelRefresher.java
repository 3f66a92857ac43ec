/*
 * Relays any change notification to its FaderPanel, which rebuilds its send-name options;
 * FaderPanel keeps one instance as nameListener.
 */
package com.valtanix.xair.core.surface.fader;

import com.valtanix.xair.core.data.binding.ChangeListener;

public final class PanelRefresher implements ChangeListener {
    final FaderPanel panel;

    private PanelRefresher(FaderPanel panel) {
        this.panel = panel;
    }

    PanelRefresher(FaderPanel panel, byte unused) {
        this(panel);
    }

    @Override
    public final void onChange(Object value, Object initiator, Object node) {
        this.panel.updateSendNames();
    }
}
