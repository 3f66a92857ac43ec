/*
 * Horizontal weighted spread for ListLayout: places children from the left at full owner height,
 * each as wide as its weight's share of the width left after gaps.
 */
package com.valtanix.xair.core.surface.geometry;

import com.valtanix.xair.core.surface.geometry.api.SurfaceHost;

final class RowSpread extends Spread {
    final ListLayout owner;

    private RowSpread(final ListLayout owner) {
        super(owner, (byte) 0);
        this.owner = owner;
    }

    RowSpread(ListLayout owner, byte ignored) {
        this(owner);
    }

    @Override
    protected final float getAvailableExtent() {
        return owner.width - owner.spacing * (owner.children.size() - 1);
    }

    @Override
    protected final void placeChild(SurfaceHost host, float weight) {
        float f = weight / owner.totalWeight * extent;
        host.setBounds(cursorX, cursorY, f, owner.height);
        // The next child starts after this one plus the gap, e.g. 10 + 30 + 5 = 45.
        cursorX = (f + owner.spacing + cursorX);
    }
}
