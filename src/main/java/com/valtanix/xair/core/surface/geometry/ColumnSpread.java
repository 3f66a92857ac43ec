/*
 * Vertical weighted spread for ListLayout: stacks children from the top, each one full owner width
 * and as tall as its weight's share.
 */
package com.valtanix.xair.core.surface.geometry;

import com.valtanix.xair.core.surface.geometry.api.SurfaceHost;

final class ColumnSpread
        extends Spread {
    final ListLayout owner;

    private ColumnSpread(final ListLayout owner) {
        super(owner, (byte) 0);
        this.owner = owner;
    }

    ColumnSpread(ListLayout owner, byte ignored) {
        this(owner);
    }

    @Override
    protected final float getAvailableExtent() {
        // This is the height left after the gaps, e.g. height 100, spacing 5 and 3 children gives
        // 90.
        return this.owner.height - this.owner.spacing * (this.owner.children.size() - 1);
    }

    @Override
    protected final void placeChild(SurfaceHost host, float weight) {
        // A weight of 1 out of 3 with extent 90 gives height 30, and the cursor then moves down by
        // 30 plus spacing.
        float f = weight / this.owner.totalWeight * this.extent;
        host.setBounds(this.cursorX, this.cursorY, this.owner.width, f);
        this.cursorY = (f + this.owner.spacing + this.cursorY);
    }
}
