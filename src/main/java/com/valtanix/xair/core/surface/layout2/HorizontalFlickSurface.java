/*
 * Restricts the flick surface to horizontal scrolling and draws a bar one density unit high along
 * its bottom edge to show the scroll position.
 */
package com.valtanix.xair.core.surface.layout2;

import com.valtanix.xair.core.surface.backend.BaseSurface;
import com.valtanix.xair.core.surface.style.LayoutDimens;

/**
 * Horizontal flick-scrollable surface. Children are arranged in logical
 * coordinates and moved by an offset when scrolling.
 */
public final class HorizontalFlickSurface extends FlickScrollSurface {

    public HorizontalFlickSurface(BaseSurface parent) {
    	super(parent);
    }

	@Override
	protected final boolean shouldStartDrag(float prevX, float prevY, float x, float y) {
		return Math.abs(x - prevX) > LayoutDimens.bigGap;
	}

	@Override
	protected final void onLayout() {
    	super.onLayout();

    	edgeRect.top = y2 + height2 - LayoutDimens.density;
		edgeRect.bottom = y2 + height2;
	}

	@Override
	protected final boolean isPastEdge(float maxScrollX, float maxScrollY) {
		// Scrolling is enabled only when the content is wider than the surface.
		return maxScrollX < 0f;
	}

	@Override
	protected final float clampY(float rawDy) {
		return 0;
	}

	@Override
	protected final float clampX(float rawDx) {
		if (scaleX >= 1f) {
			edgeRect.top = 0;
			edgeRect.bottom = 0;
		} else {
			// The factor runs from 0 to 1 across the range. For example, width2 300 and scaleX 0.6
			// give a 180 bar and a 120 gap, so an offset of -100 out of -200 puts the bar 60 right
			// of x2. The offset read here is the one before the caller adds this delta.
			final float factor = offsetX / maxScrollX;
			final float slideWidth = width2 * scaleX;

			final float slideGap = width2 - slideWidth;
			edgeRect.left = x2 + (factor * slideGap);
			edgeRect.right = edgeRect.left + slideWidth;
		}
		return rawDx;
	}
}
