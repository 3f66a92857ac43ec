/*
 * Shared engine that stacks children along one axis in main/cross terms, which RowLayout and
 * ColumnLayout map to x/y. setBounds reads each child's request from getOffset. When the children
 * don't fit, it works out a scale or a smaller spacing, then places each child and moves along the
 * main axis. finish sets this layout's own request from its children, so call it after all
 * children are added and before a parent reads getOffset.
 */
package com.valtanix.xair.core.surface.geometry;

import com.valtanix.xair.core.surface.geometry.api.SurfaceHost;
import com.valtanix.xair.core.surface.geometry.model.FloatPoint;

import java.util.Iterator;

public abstract class StackLayout extends Element {
    /**
     * setBounds checks for 0, 2 and 4: 2 fits children by scale or equal shares, 4 always
     * recomputes spacing, and 0 reports only the main length actually used.
     */
    private final int orientation;
    /**
     * 0 gives each child its own cross request capped at the space available, 1 fills the cross
     * axis, and 2 uses this layout's cross request.
     */
    public int crossAlign = 0;
    private float spacing;
    /**
     * 1 sizes children by their main request times scale, and 2 gives each an equal share.
     */
    private int mode = 1;
    private int mainAlign = 0;

    public StackLayout(int orientation, float spacing) {
        this.orientation = orientation;
        this.spacing = spacing;
    }

    public final void addChild(SurfaceHost child) {
        this.children.add(child);
    }

    @Override
    public final void setBounds(float left, float top, float right, float bottom) {
        // The last two arguments are stored as width and height, so callers pass sizes.
        this.x = left;
        this.y = top;
        this.width = right;
        this.height = bottom;
        int childCount = this.children.size();
        float availMain = getAvailableMain();
        float neededMain = mainSizeOf(this.margin);
        float availCross = getAvailableCross();
        float neededCross = crossSizeOf(this.margin);
        // a size of -1 means "take all available space"
        if (neededMain == -1.0F) {
            neededMain = availMain;
        }

        if (neededCross == -1.0F) {
            neededCross = availCross;
        }

        // With no cross space given, fall back to this layout's own cross request.
        if (availCross == 0.0F) {
            availCross = crossSizeOf(this.margin);
        }

        float scale = 1.0F;
        float each = 0.0F;
        float spc = this.spacing;
        if (orientation == 2) {
            switch (mode) {
                case 1:
                    // e.g. available 100, needed 130, spacing 5, 3 children: (100-10)/(130-10) =
                    // 0.75.
                    scale = (availMain - spacing * (childCount - 1)) / (neededMain - (childCount - 1) * spacing);
                    break;
                case 2:
                    float total = Math.min(availMain, neededMain);
                    each = total / (float)childCount;
            }
        } else if (orientation == 4 || neededMain > availMain) {
            // The gaps absorb the shortfall first: needed 104 with spacing 5 and 3 children gives
            // spacing 3 and scale 1, while needed 120 drives spacing to 0, and the children are
            // then scaled by 100/110.
            float shortfall = availMain - neededMain;
            spc = Math.max(0.0F, spacing + shortfall / (float)(childCount - 1));
            this.stretchMain(spc);
            // stretchMain just replaced this.margin with the total at the new spacing, so read it
            // again.
            neededMain = mainSizeOf(this.margin);
            if (spc == 0.0F) {
                scale = availMain / neededMain;
            }
        }

        float offset = getStartMain();
        float start = getStartCross();
        float pos = offset;

        float cross;
        // The step adds this child's main size and the gap, so pos becomes the next child's start.
        for (Iterator i = this.children.iterator(); i.hasNext(); pos += cross + spc) {
            SurfaceHost e = (SurfaceHost) i.next();
            FloatPoint m = e.getOffset();
            cross = 0.0F;

            switch (mode) {
                case 1:
                    // A child requesting -1 takes what remains of neededMain past its start:
                    // neededMain 100 at 40 from offset gives 60.
                    cross = mainSizeOf(m) == -1.0F ? neededMain - (pos - offset) : mainSizeOf(m) * scale;
                    break;
                case 2:
                    cross = each;
            }

            float theight = 0.0F;
            switch (crossAlign) {
                case 0:
                    theight = crossSizeOf(m) == -1.0F ? availCross : Math.min(availCross, crossSizeOf(m));
                    break;
                case 1:
                    theight = availCross;
                    break;
                case 2:
                    theight = Math.min(availCross, neededCross);
            }

            // The child is centred on the cross axis: availCross 50 and height 30 place it 10 past
            // start.
            placeChild(e, pos, start + (availCross - theight) * 0.5F, cross, theight);
        }

        // 1 centres this layout's cross request in the available space, 0 reports all of it, and
        // any other value reports 0.
        switch (mainAlign) {
            case 0:
                break;
            case 1:
                start += (availCross - neededCross) * 0.5F;
                availCross = neededCross;
                break;
            default:
                availCross = 0.0F;
        }

        // For orientation 0 the trailing gap is dropped: children 30 and 40 with spacing 5 end at
        // offset + 80, giving 75.
        this.setExtent(start, orientation == 0 ? pos - spc - offset : availMain, availCross);
    }

    /**
     * Returns this so the finished layout can be passed straight to a parent.
     */
    public final Element finish() {
        this.stretchMain(this.spacing);
        return this;
    }

    protected abstract float getAvailableMain();

    protected abstract float getAvailableCross();

    protected abstract void placeChild(SurfaceHost e, float xPos, float yPos, float itemWidth, float itemHeight);

    protected abstract float getStartMain();

    protected abstract float getStartCross();

    protected abstract void setExtent(float x, float y, float height);

    protected abstract void stretchMain(float spacing);

    /**
     * Children 30 and 40 with spacing 5 give 75, and any -1 child gives -1. With no children the
     * result is -spacing.
     */
    protected final float sumWidths(float spacing) {
        float v = 0.0F;

        float w;
        for (Iterator i = this.children.iterator(); i.hasNext(); v += w + spacing) {
            SurfaceHost e = (SurfaceHost) i.next();
            FloatPoint m = e.getOffset();
            if (m.x == -1.0F) {
                return -1.0F;
            }

            w = m.x;
        }

        return v - spacing;
    }

    /**
     * Same sum as sumWidths, over the y requests.
     */
    protected final float sumHeights(float spacing) {
        float v = 0.0F;

        float h;
        for (Iterator i = this.children.iterator(); i.hasNext(); v += h + spacing) {
            SurfaceHost e = (SurfaceHost) i.next();
            FloatPoint m = e.getOffset();
            if (m.y == -1.0F) {
                return -1.0F;
            }

            h = m.y;
        }

        return v - spacing;
    }

    /**
     * Gives the largest child y request, or 0 with no children; a -1 child stops the scan and
     * gives -1.
     */
    protected final float maxHeight() {
        float v = 0.0F;

        FloatPoint m;
        for (Iterator i = this.children.iterator(); i.hasNext(); v = m.y > v ? m.y : v) {
            SurfaceHost e = (SurfaceHost) i.next();
            m = e.getOffset();
            if (m.y == -1.0F) {
                v = -1.0F;
                break;
            }
        }

        return v;
    }

    /**
     * Gives the largest child x request, or 0 with no children; a -1 child stops the scan and
     * gives -1.
     */
    protected final float maxWidth() {
        float v = 0.0F;

        FloatPoint m;
        for (Iterator i = this.children.iterator(); i.hasNext(); v = m.x > v ? m.x : v) {
            SurfaceHost e = (SurfaceHost) i.next();
            m = e.getOffset();
            if (m.x == -1.0F) {
                v = -1.0F;
                break;
            }
        }

        return v;
    }

    protected abstract float crossSizeOf(FloatPoint m);

    protected abstract float mainSizeOf(FloatPoint m);
}
