package com.valtanix.xair.core.surface.controls;

import com.valtanix.xair.core.surface.geometry.LeafElement;
import com.valtanix.xair.core.surface.style.LayoutDimens;

/**
 * A sized white-space placeholder that preserves layout positioning without drawing anything.
 * <p>
 * The size is stored in {@code margin} at construction; {@link #setBounds} is a no-op.
 *
 * @see LayoutDimens#thumbSpacing
 * @see LeafElement
 */
public final class PaddedSurface extends LeafElement {

  /** Default construction: uses the standard thumb-spacing for both axes. */
  public PaddedSurface() {
    // This makes a square spacer one thumb spacing on each side.
    this(LayoutDimens.thumbSpacing, LayoutDimens.thumbSpacing);
  }

  /**
   * @param dimWidth  horizontal size
   * @param dimHeight vertical size
   */
  private PaddedSurface(float dimWidth, float dimHeight) {
    // The size is kept in margin; setBounds below never changes it.
    this.margin.x = dimWidth;
    this.margin.y = dimHeight;
  }

	/** No-op; size is determined at construction. */
	@Override
	public final void setBounds(float x, float y, float width, float height) { }
}
