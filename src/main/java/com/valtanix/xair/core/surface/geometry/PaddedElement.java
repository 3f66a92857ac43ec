/*
 * Wraps one child and insets it by LayoutDimens.thumbSpacing on every side. setBounds shrinks the
 * given rectangle before passing it on, and getBounds grows the child's rectangle back out.
 * applyPadding sets this element's request to the child's request plus the padding. It copies the
 * values once, so call it after the child's margin is final.
 */
package com.valtanix.xair.core.surface.geometry;

import com.valtanix.xair.core.surface.geometry.api.SurfaceHost;
import com.valtanix.xair.core.surface.geometry.model.FloatPoint;
import com.valtanix.xair.core.surface.geometry.model.FloatRect;
import com.valtanix.xair.core.surface.style.LayoutDimens;

public final class PaddedElement extends Element {
    private SurfaceHost child;
    private float paddingLeft;
    private float paddingTop;
    private float paddingRight;
    private float paddingBottom;

    public PaddedElement(SurfaceHost host) {
        this.child = host;
        this.paddingLeft = LayoutDimens.thumbSpacing;
        this.paddingTop = this.paddingLeft;
        this.paddingRight = this.paddingLeft;
        this.paddingBottom = this.paddingLeft;
    }

    @Override
    public final void setBounds(float x, float y, float width, float height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        float childX = this.x + this.paddingLeft;
        float childY = this.y + this.paddingTop;
        // Width 100 with padding 4 on each side leaves the child 92.
        float childWidth = width - this.paddingLeft - this.paddingRight;
        float childHeight = height - this.paddingTop - this.paddingBottom;
        this.child.setBounds(childX, childY, childWidth, childHeight);
    }

    @Override
    public final FloatRect getBounds() {
        FloatRect rect = this.child.getBounds();
        // Left and top move out by their own padding, while right and bottom grow by both paddings
        // of their axis.
        rect.left -= this.paddingLeft;
        rect.top -= this.paddingTop;
        rect.right += this.paddingLeft + this.paddingRight;
        rect.bottom += this.paddingTop + this.paddingBottom;
        return rect;
    }

    public final Element applyPadding() {
        FloatPoint c = this.child.getOffset();
        // A child request of 40 by 20 with padding 4 gives 48 by 28.
        this.margin.x = c.x + this.paddingLeft + this.paddingRight;
        this.margin.y = c.y + this.paddingTop + this.paddingBottom;
        return this;
    }
}
