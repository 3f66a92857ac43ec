/*
 * Splits its bounds among children by weight: each setBounds stores the rectangle, then a new
 * Spread walks the children and gives each its share.
 */
package com.valtanix.xair.core.surface.geometry;

import com.valtanix.xair.core.surface.geometry.api.SurfaceHost;

import java.util.ArrayList;
import java.util.List;

public final class ListLayout extends Element {
    final List weights = new ArrayList();
    float spacing;
    float totalWeight;
    /**
     * 0 picks RowSpread and 1 picks ColumnSpread; the constructor sets 0.
     */
    private final int distribution;

    public ListLayout() {
        this.distribution = 0;
        // A request of -1 on both axes makes a parent StackLayout hand this list all the space it
        // has.
        this.margin.x = -1.0F;
        this.margin.y = -1.0F;
    }

    public final void addChild(SurfaceHost surfaceHost) {
        // Every child weighs 1, so totalWeight equals the child count and the shares are equal.
        this.totalWeight += 1.0F;
        this.children.add(surfaceHost);
        this.weights.add(Float.valueOf(1.0F));
    }


    @Override
    public final void setBounds(float x, float y, float width, float height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        Spread layout = null;
        switch (this.distribution) {
            case 0:
                layout = new RowSpread(this, (byte) 0);
                break;
            case 1:
                layout = new ColumnSpread(this, (byte) 0);
                break;
            default:
                return;
        }

        layout.distribute();
    }
}
