/*
 * Lays LeafElement cells of one fixed size into rows, fitting as many columns as the width allows
 * and centring the block, with LayoutDimens.thumbSpacing between cells and above the first row.
 */
package com.valtanix.xair.core.surface.geometry;

import com.valtanix.xair.core.surface.style.LayoutDimens;

import java.util.ArrayList;
import java.util.List;

public final class Grid {
    private float cellWidth;
    private float cellHeight;
    private final List children = new ArrayList();

    public final void setCellSize(float width, float height) {
        this.cellWidth = width;
        this.cellHeight = height;
    }

    public final void addChild(LeafElement child) {
        this.children.add(child);
    }

    /**
     * setCellSize must come first, since cellWidth sets the column count.
     */
    public final void layout(float left, float top, float width) {
        float spacing = LayoutDimens.thumbSpacing;
        // The column count ignores spacing: width 100 and cell 30 give 3 columns totalling 100
        // with spacing 5, so startX is 0.
        int cols = (int) Math.floor((width / cellWidth));
        float totalWidth = (cellWidth * cols) + ((cols - 1) * spacing);
        float startX = (width * 0.5F) - totalWidth * 0.5F;
        int count = this.children.size();
        float drawX = left + startX;
        float drawY = top + spacing;
        for (int i = 0; i < count; ++i) {
            LeafElement e = (LeafElement)this.children.get(i);
            e.setBounds(drawX, drawY, cellWidth, cellHeight);
            // After every cols-th cell, drop one row and return to the left edge.
            if ((i + 1) % cols == 0) {
                drawY += cellHeight + spacing;
                drawX = left+startX;
            } else {
                drawX += cellWidth + spacing;
            }
        }

    }
}
