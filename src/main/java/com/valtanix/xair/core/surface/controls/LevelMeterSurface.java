package com.valtanix.xair.core.surface.controls;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.valtanix.xair.core.data.binding.ChangeListener;
import com.valtanix.xair.core.data.binding.ValueNode;
import com.valtanix.xair.core.data.channel.processing.EqualizerSettings;
import com.valtanix.xair.core.surface.backend.BaseSurface;
import com.valtanix.xair.core.surface.overlay.TouchControl;
import com.valtanix.xair.core.surface.style.LayoutDimens;
import com.valtanix.xair.core.surface.style.ThemePaints;

/**
 * Displays the 31 graphic-EQ band values of {@link #data} as bars around a centre line.
 * <p>
 * Any change of a {@link ValueNode} in {@link EqualizerSettings#graphicEq} triggers a
 * bar-geometry refresh.
 *
 * @see EqualizerSettings
 * @see ThemePaints#mutePaint
 */
public final class LevelMeterSurface extends TouchControl implements ChangeListener {

  // ---------------------------------------------------------------------------
  //  Fields
  // ---------------------------------------------------------------------------

  /**
   * Equalizer settings whose graphic-EQ values are drawn; {@code null} until set.
   */
  public EqualizerSettings data;

  /** Thin horizontal strip at the vertical midpoint. */
  private RectF guideRect = new RectF();

  /**
   * One bar for each of the 31 graphic-EQ frequency bands.
   * <p>
   * {@code top} is updated to {@code height2 * (1 - value)} whenever the data changes.
   */
  private RectF[] segments = new RectF[31];

  /** Rectangle outlining the view boundary. */
  private RectF frameRect = new RectF();

  /** Paint for the boundary rectangle outline. */
  private Paint framePaint = new Paint(ThemePaints.titleTextPaint);

  /**
   * @param surface parent {@link BaseSurface}
   */
  public LevelMeterSurface(BaseSurface surface) {
    super(surface, false, true);

    // This copy of titleTextPaint is switched to stroke so only the frame outline is drawn; the
    // shared paint stays unchanged.
    framePaint.setStyle(Paint.Style.STROKE);

    for (int i = 0; i < segments.length; i++) {
      // Bars are allocated once and reused; layout and updates only move their edges.
      segments[i] = new RectF();
    }
  }

	@Override
  public final void clearData() {
    // Without data there are no listeners to remove. The data field itself is kept.
    if (this.data != null) {
      for (ValueNode node : this.data.graphicEq.bands) {
        node.removeListener(this);
      }
    }
  }

  // ---------------------------------------------------------------------------
  //  ChangeListener
  // ---------------------------------------------------------------------------

  /**
   * Recalculates all bar geometries whenever a graphic-EQ value changes.
   *
   * @param value  new value (unused)
   * @param source notifying object (unused)
   * @param origin unused
   */
  @Override
  public final void onChange(Object value, Object source, Object origin) {
    // A change to any single band recomputes all 31 bars.
    this.updateSegments();
  }

  /**
   * Recalculates the {@code top} of each {@link #segments} entry from the
   * graphic-EQ values, then invalidates the view for a re-draw.
   */
  private void updateSegments() {
    for (int i = 0; i < segments.length; ++i) {
      // Each value must be a Float; 1 puts the top at 0 and 0.5 puts it at the midpoint. For
      // example, with height2 100 and value 0.8, the top is at 20 and the bar spans 20 to 50.
      // Values under 0.5 put the top below the midpoint bottom.
      segments[i].top = height2 * (1.0f - (float) this.data.graphicEq.bands[i].getValue());
    }
    // A redraw is needed because onChange moves geometry outside of layout.
    invalidate();
  }

  // ---------------------------------------------------------------------------
  //  Layout
  // ---------------------------------------------------------------------------

  /**
   * Computes drawing geometry from current {@code width2}/{@code height2}.
   *
   * <ul>
   *   <li>{@code frameRect} — boundary rectangle from the origin, shortened by {@code strokePx}.</li>
   *   <li>{@code guideRect} — 2×strokePx tall strip at the vertical midpoint.</li>
   *   <li>{@code segments[i]} — bars distributed evenly across the content
   *       width, with their bottom at the midpoint.</li>
   * </ul>
   */
  @Override
  protected final void onLayout() {
    final float strokePx = LayoutDimens.density;
    // The stroke width follows density, so the outline is one density unit wide.
    framePaint.setStrokeWidth(LayoutDimens.density);

    frameRect.left   =  0.0f;
    // The frame is inset one stroke from the right and bottom so the outline stays inside the
    // view.
    frameRect.right  =  width2 - strokePx;
    frameRect.top    =  0.0f;
    frameRect.bottom =  height2 - strokePx;

    // Guide strip at the vertical midpoint, 2×strokePx tall
    final float midHeight = height2 * 0.5f;
    // The strip runs from one stroke in on the left to two strokes in from the right edge.
    guideRect.left   =  strokePx;
    guideRect.right  =  width2 - strokePx * 2;
    guideRect.top    =  midHeight - strokePx;
    guideRect.bottom =  midHeight + strokePx;

    // Distribute bars evenly across the content width
    final float barWidth = (width2 - strokePx * 2) / segments.length;
    // For example, with width 320 and density 2, each bar is (320 − 4) / 31 ≈ 10.19 wide, and the
    // bars cover x 2 to 318.
    float cumulLeft = strokePx;
    for (RectF segment : segments) {
      segment.left   = cumulLeft;
      segment.bottom = midHeight;       // baseline anchored at midpoint
      segment.right  = cumulLeft + barWidth;
      // top is set dynamically in updateSegments
      cumulLeft += barWidth;
    }

    // Re-compute bar heights now that geometry changed
    if (data != null) {
      // Layout can run before data is set; the bars then keep their current tops until data
      // arrives.
      this.updateSegments();
    }
  }

  // ---------------------------------------------------------------------------
  //  Drawing
  // ---------------------------------------------------------------------------

  /**
   * Renders three layers in this order:
   * <ol>
   *   <li>Guide strip at the midpoint ({@code mutePaint})</li>
   *   <li>Boundary rectangle ({@code framePaint})</li>
   *   <li>Band bars ({@code mutePaint})</li>
   * </ol>
   *
   * @param canvas canvas to render into
   */
  @Override
  protected final void drawContent(Canvas canvas) {
    // Draw order is strip, then frame, then the bars on top of both.
    canvas.drawRect(guideRect, ThemePaints.mutePaint);
    canvas.drawRect(frameRect, framePaint);
    for (RectF seg : segments) {
      canvas.drawRect(seg, ThemePaints.mutePaint);
    }
  }

  // ---------------------------------------------------------------------------
  //  Touch inputs
  // ---------------------------------------------------------------------------

  /** Declines the touch. Returns false. */
  @Override
  public final boolean onTouchDown(float pointerX, float pointerY) {
    return false;
  }

  /** No-op. */
  @Override
  public final void onTouchMove(float pointerX, float pointerY) { }

  /** No-op. */
  @Override
  public final void onTouchUp(float pointerX, float pointerY) { }
}
