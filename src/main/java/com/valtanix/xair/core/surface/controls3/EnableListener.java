/*
 * Relays every change it is notified of to TriangleMeterSurface.updateHighlight. It ignores the
 * value, source and extra arguments, so the owner works out from current state whether its
 * triangle is visible.
 */
package com.valtanix.xair.core.surface.controls3;

import com.valtanix.xair.core.data.binding.ChangeListener;

public final class EnableListener implements ChangeListener {
    final TriangleMeterSurface owner;

    private EnableListener(TriangleMeterSurface owner) {
        this.owner = owner;
    }

    EnableListener(TriangleMeterSurface owner, byte unused) {
        this(owner);
    }

    @Override
    public final void onChange(Object value, Object source, Object extra) {
        this.owner.updateHighlight();
    }
}
