package com.valtanix.xair.core.surface.controls;

import android.graphics.Canvas;
import android.view.MotionEvent;

import com.valtanix.xair.core.surface.backend.BaseSurface;
import com.valtanix.xair.core.surface.overlay.OutlineFrame;
import com.valtanix.xair.core.surface.overlay.TouchControl;
import com.valtanix.xair.core.surface.layout2.VerticalFlickSurface;
import com.valtanix.xair.core.surface.style.LayoutDimens;

/**
 * A bordered, scrollable column of {@link HoldButton} items with an optional
 * back button at the top.
 * <p>
 * Each item button carries its array index; the back button carries {@code -1}.
 */
public final class ListSurface extends TouchControl {

  // ---------------------------------------------------------------------------
  //  Fields
  // ---------------------------------------------------------------------------

  /** Outline frame drawn around the list. */
  private final OutlineFrame barBase;

  /**
   * Vertical scrolling container holding every {@link HoldButton}.
   */
  private VerticalFlickSurface buttonGroup;

  /** Optional back button, placed above the items; {@code null} if not requested. */
  public HoldButton backButton;
  /**
   * Pool of selectable item buttons.  Each button carries its array index.
   */
  public HoldButton[] items;

  // ---------------------------------------------------------------------------
  //  Construction
  // ---------------------------------------------------------------------------

  /**
   * @param surface parent {@link BaseSurface}
   * @param size    number of item buttons
   * @param hasBack whether to add a back button
   */
  public ListSurface(BaseSurface surface, int size, boolean hasBack) {
    super(surface, true, false);
    this.barBase = new OutlineFrame();
    this.buttonGroup = new VerticalFlickSurface(surface);

    // size may be 0; the list then holds only the back button, if there is one.
    items = new HoldButton[size];

    if (hasBack) {
      // The back button uses index -1 so it never collides with item indices 0 to size-1.
      this.backButton = new HoldButton(surface, "[BACK]" ,-1);
      // It is added before the items, so it is the first child of the container.
      this.buttonGroup.addChild(backButton);
    }

    for (int i = 0; i < size; ++i) {
      // Items start with empty labels and carry their array index.
      items[i] = new HoldButton(surface, "", i);
      this.buttonGroup.addChild(items[i]);
    }

  }

	@Override
  public final void clearData() {
    // Clearing is delegated to the container; the frame holds no data.
    this.buttonGroup.clearData();
  }

  // ---------------------------------------------------------------------------
  //  Layout
  // ---------------------------------------------------------------------------

  /**
   * Recomputes all sub-component bounds from current node geometry.
   * Stacks the back button and items vertically and sizes the scrolling container
   * inside the frame.
   */
  @Override
  protected final void onLayout() {
    this.barBase.setBounds2(x2, y2, width2, height2);

		// With no buttons at all, layout only resizes the frame.
		if (this.items.length != 0 || this.backButton!= null) {
			// Cells are inset 2×pad on each side and stacked with one pad between them. For
			// example, with pad 4, cell height 30 and y2 0, the cells start at y 4, 38 and 72.
			final float padPx  = LayoutDimens.thumbSpacing;
			float dynamicY = y2 + padPx;
			float cellX    = x2 + 2 * padPx;
			float cellH    = LayoutDimens.faderHalfLength;
			float cellW    = width2 - 4 * padPx;

			if (this.backButton!= null) {
        this.backButton.setBounds(cellX, dynamicY, cellW, cellH);
				dynamicY += cellH + padPx;
      }

			for (HoldButton opt : this.items) {
        opt.setBounds(cellX, dynamicY, cellW, cellH);
				dynamicY += cellH + padPx;
      }

			// The container sits one pad inside the cells and two pads below the top, with height
			// equal to the frame height minus two pads. Stacked cells taller than that extend
			// beyond it.
			this.buttonGroup.setBounds(cellX + padPx, y2 + padPx + padPx,
					cellW - padPx * 2, height2 - padPx * 2);
    }
  }

  // ---------------------------------------------------------------------------
  //  Drawing
  // ---------------------------------------------------------------------------

  /**
   * Draws the frame, then the scrolling container with its buttons.
   *
   * @param canvas canvas to render into
   */
  @Override
  public final void draw(Canvas canvas) {
    this.barBase.draw(canvas);
    this.buttonGroup.draw(canvas);
  }

	/**
	 * Lets the container handle scrolling; while it reports an active touch, the
	 * event is mapped to child coordinates and passed to every button.
	 */
	@Override
	public final boolean onTouchEvent2(MotionEvent event) {
		// The container sees every event first so it can track flicks.
		this.buttonGroup.onTouchEvent2(event);

		// Buttons receive events only while the container reports an active touch.
		if (this.buttonGroup.touchActive) {

			// Coordinates are mapped before the buttons see the event, because the buttons lie
			// inside the scrolling container.
			this.buttonGroup.toChildCoords(event);

			if (backButton != null) {
				this.backButton.onTouchEvent2(event);
			}
			// Every button receives the event, so each must test for itself whether it was hit.
			for (HoldButton item: items) {
				item.onTouchEvent2(event);
			}
		}

		// The event is always consumed, even when no button is touched.
		return true;
	}

  /** Declines the touch. Returns false. */
  @Override
  public final boolean onTouchDown(float pointerX, float pointerY) {
    // Touch input arrives through onTouchEvent2, not through down, move and up.
    return false;
  }

  /** No-op. */
  @Override
  public final void onTouchMove(float pointerX, float pointerY) { }

  /** No-op. */
  @Override
  public final void onTouchUp(float pointerX, float pointerY) { }
}
