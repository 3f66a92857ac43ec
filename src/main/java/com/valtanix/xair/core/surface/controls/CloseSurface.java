package com.valtanix.xair.core.surface.controls;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.valtanix.xair.core.surface.backend.BaseSurface;
import com.valtanix.xair.core.surface.overlay.OutlineFrame;
import com.valtanix.xair.core.surface.overlay.TouchControl;
import com.valtanix.xair.core.surface.gesture.LongPressDetector;
import com.valtanix.xair.core.surface.listener.IndexListener;
import com.valtanix.xair.core.surface.style.LayoutDimens;

/**
 * A surface primitive drawn as an outlined box with a diagonal cross (⊠).
 * <p>
 * Touches are handed to an embedded {@link LongPressDetector}, which reports to the
 * {@link IndexListener} given at construction.
 *
 * @see LongPressDetector
 */
public final class CloseSurface extends TouchControl {

  // ---------------------------------------------------------------------------
  //  Fields
  // ---------------------------------------------------------------------------

  /** Paint for the two diagonal strokes. */
  private final Paint linePaint;

  /** Outline frame drawn around the control. */
  private final OutlineFrame frame = new OutlineFrame();

  /**
   * Coordinate buffer for the two diagonal strokes of the ⊠ mark.
   * <ul>
   *   <li>Indices 0–3 — top-left → bottom-right diagonal</li>
   *   <li>Indices 4–7 — top-right → bottom-left diagonal</li>
   * </ul>
   */
  private final float[] lineCoords = new float[8];

  /** Detector that turns the touch sequence into callbacks on the listener. */
  private final LongPressDetector touchHandler;

  // ---------------------------------------------------------------------------
  //  Construction
  // ---------------------------------------------------------------------------

  /**
   * @param surface   parent {@link BaseSurface}
   * @param linePaint stroke paint for the diagonal marks
   * @param callback  {@link IndexListener} handed to the detector
   */
  public CloseSurface(BaseSurface surface, Paint linePaint, IndexListener callback) {
    super(surface, true, false);
    this.linePaint = linePaint;
    // The detector is created once and reused for every touch sequence on this control.
    this.touchHandler = new LongPressDetector(this, callback, null);
  }

	/**
	 * This control holds no bound data, so there is nothing to release.
	 */
	@Override
  public final void clearData() { }

  // ---------------------------------------------------------------------------
  //  Layout
  // ---------------------------------------------------------------------------

  /**
   * Recomputes outline and diagonal-stroke coordinates from current bounds.
   */
  @Override
  protected final void onLayout() {
    // Frame and strokes are rebuilt on every layout, so draw never computes geometry.
    frame.setBounds2(x2, y2, width2, height2);
    // The cross is inset by one density unit so stroke ends stay inside the frame. For example, at
    // density 2 a 40×40 box at (0,0) gets its first diagonal from (2,2) to (38,38).
    final float strokePx = LayoutDimens.density;
    lineCoords[0] = x2 + strokePx;
    lineCoords[1] = y2 + strokePx;
    lineCoords[2] = x2 + width2 - strokePx;
    lineCoords[3] = y2 + height2 - strokePx;
    // The second diagonal mirrors the first, running from top-right to bottom-left.
    lineCoords[4] = x2 + width2 - strokePx;
    lineCoords[5] = y2 + strokePx;
    lineCoords[6] = x2 + strokePx;
    lineCoords[7] = y2 + height2 - strokePx;
  }

  // ---------------------------------------------------------------------------
  //  Drawing
  // ---------------------------------------------------------------------------

  /**
   * Delegates to {@link OutlineFrame#draw(Canvas)} for the border and batch-draws
   * both diagonal strokes via {@link Canvas#drawLines}.
   *
   * @param canvas canvas to render into
   */
  @Override
  public final void draw(Canvas canvas) {
    frame.draw(canvas);
    // The eight floats form two line segments of four coordinates each.
    canvas.drawLines(lineCoords, 0, 8, linePaint);
  }

  // ---------------------------------------------------------------------------
  //  Touch forwarding
  // ---------------------------------------------------------------------------

  /** Arms the inner detector. Returns true — interaction claimed. */
  @Override
  public final boolean onTouchDown(float pointerX, float pointerY) {
    // Each touch-down re-arms the detector and starts a fresh press sequence.
    touchHandler.arm();
    return true;
  }

  /** Forwards finger movement to the detector. */
  @Override
  public final void onTouchMove(float pointerX, float pointerY) {
    // Every move goes to the detector; the pointer position is not checked here.
    touchHandler.checkMove(pointerX, pointerY);
  }

  /** Forwards finger-up to the detector. */
  @Override
  public final void onTouchUp(float pointerX, float pointerY) {
    // Release ends the sequence; any listener call comes from the detector, not from this class.
    touchHandler.release();
  }
}
