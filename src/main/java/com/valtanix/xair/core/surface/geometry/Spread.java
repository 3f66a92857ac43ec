/*
 * Walks a ListLayout's children in order, pairing each with its weight, after fixing the extent
 * and putting the cursor at the owner's top-left corner. Subclasses choose the axis.
 */
package com.valtanix.xair.core.surface.geometry;

import com.valtanix.xair.core.surface.geometry.api.SurfaceHost;

abstract class Spread {
    final ListLayout owner;
    protected float cursorX;
    protected float cursorY;
    float extent;

    private Spread(ListLayout owner) {
        this.owner = owner;
    }

    Spread(ListLayout owner, byte ignored) {
        this(owner);
    }

    public final void distribute() {
        // The extent is computed once before the loop, so every child's share uses the same value.
        extent = getAvailableExtent();
        cursorX = owner.x;
        cursorY = owner.y;
        int i = owner.children.size();
        for (int j = 0; j < i; j++) {
            // children and weights are parallel lists, and ListLayout.addChild keeps them the same
            // length.
            placeChild((SurfaceHost) owner.children.get(j), ((Float) owner.weights.get(j)).floatValue());
        }
    }

    protected abstract float getAvailableExtent();

    protected abstract void placeChild(SurfaceHost host, float weight);
}
