/*
 * Relays every change, ignoring its arguments, to TriangleMeterSurface.updateTriangle, which reads
 * the current weight and rebuilds the triangle path. The owner detaches it from routingData.weight
 * in clearData.
 */
package com.valtanix.xair.core.surface.controls3;

import com.valtanix.xair.core.data.binding.ChangeListener;

public final class PositionListener implements ChangeListener {
    final TriangleMeterSurface owner;

    private PositionListener(TriangleMeterSurface owner) {
        this.owner = owner;
    }

    PositionListener(TriangleMeterSurface owner, byte unused) {
        this(owner);
    }

    @Override
    public final void onChange(Object value, Object source, Object extra) {
        this.owner.updateTriangle();
    }
}
