package com.valtanix.xair.core.surface.layout2;

import com.valtanix.xair.core.surface.backend.BaseSurface;
import com.valtanix.xair.core.surface.overlay.TouchControl;
import com.valtanix.xair.core.surface.style.LayoutDimens;

/**
 * Vertical flick-scrollable surface. Children are arranged in logical
 * coordinates and moved by an offset when scrolling.
 */
public final class VerticalFlickSurface extends FlickScrollSurface {

    public VerticalFlickSurface(BaseSurface parent) {
    	super(parent);
    }

	@Override
	protected final boolean shouldStartDrag(float prevX, float prevY, float x, float y) {
		// A drag starts after more than bigGap of vertical travel; horizontal travel is ignored.
		return Math.abs(y - prevY) > LayoutDimens.bigGap;
	}

	@Override
	protected final void onLayout() {
    	super.onLayout();

		// The indicator is a strip one density wide at the right edge; clampY sets its top and
		// bottom.
		edgeRect.left = x2 + width2 - LayoutDimens.density;
		edgeRect.right = x2 + width2;
	}

	@Override
	protected final boolean isPastEdge(float maxScrollX, float maxScrollY) {
		return maxScrollY < 0f;
	}

	@Override
	protected final float clampY(float rawDy) {
		// When the content fits, the strip collapses to zero height.
		if (scaleY >= 1f) {
			edgeRect.top = 0;
			edgeRect.bottom = 0;
		} else {
			// The factor runs from 0 at the top to 1 at the end. With height2 400 and scaleY 0.5,
			// the slide is 200 and the gap 200, so the end puts it at y2 + 200.
			final float factor = offsetY / maxScrollY;
			final float slideHeight = height2 * scaleY;

			final float slideGap = height2 - slideHeight;
			edgeRect.top = y2 + (factor * slideGap);
			edgeRect.bottom = edgeRect.top + slideHeight;
		}
		return rawDy;
	}

	@Override
	protected final float clampX(float rawDx) {
		return 0;
	}
	

	/**
	 * Scrolls by the distance between this surface's top and the child at zeroIndex.
	 * Out-of-range indices are ignored.
	 */
	public final void scrollToChild(int zeroIndex) {
		if ((zeroIndex < 0) || (zeroIndex >= children.size())) return;
		final TouchControl child = (TouchControl)children.get(zeroIndex);
		// The delta moves the offset from where it is to the gap between this surface's top and
		// the child's stored top.
		scrollBy(this.y2 - child.y2 - offsetY);
	}
}
