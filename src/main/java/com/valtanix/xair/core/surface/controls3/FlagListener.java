/*
 * Relays every notification to TriangleMeterSurface.updateHighlight without reading its arguments.
 * The owner detaches it from both dataSource enable flags in clearData, so it tracks the X and Y
 * enable flags.
 */
package com.valtanix.xair.core.surface.controls3;

import com.valtanix.xair.core.data.binding.ChangeListener;

public final class FlagListener implements ChangeListener {
    final TriangleMeterSurface owner;

    private FlagListener(TriangleMeterSurface owner) {
        this.owner = owner;
    }

    FlagListener(TriangleMeterSurface owner, byte unused) {
        this(owner);
    }

    @Override
    public final void onChange(Object value, Object source, Object extra) {
        this.owner.updateHighlight();
    }
}
