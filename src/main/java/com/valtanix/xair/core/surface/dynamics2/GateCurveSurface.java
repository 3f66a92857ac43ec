/*
 * Draws a gate transfer curve over a grid and rebuilds it whenever the bound GateSettings params
 * change. The surface is itself the listener for threshold and range, while two helper objects
 * listen to enabled and mode; each of them just calls rebuildCurve. bind derives an offset from
 * the input param before building the curve, and onLayout sets the plot rectangle, builds the grid
 * and rebuilds the curve.
 */
package com.valtanix.xair.core.surface.dynamics2;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import com.valtanix.xair.core.data.binding.ChangeListener;
import com.valtanix.xair.core.data.channel.processing.GateSettings;
import com.valtanix.xair.core.data.param.Param;
import com.valtanix.xair.core.data.param.ParamGroup;
import com.valtanix.xair.core.surface.backend.BaseSurface;
import com.valtanix.xair.core.surface.overlay.TouchControl;
import com.valtanix.xair.core.surface.style.LayoutDimens;
import com.valtanix.xair.core.surface.style.ThemePaints;

public final class GateCurveSurface extends TouchControl implements ChangeListener {

  // region |CHANGE LISTENERS|
  private GateEnabledListener levelListener;
  private GateModeListener thresholdListener;
  /* endregion |CHANGE LISTENERS| */

  private final Paint curvePaint, gridPaint;
  private Path curvePath, gridPath;

  private float margin2;
  /**
   * offset is the input param's low end as a fraction of its span, set by bind and 0 until then.
   */
  private float offset, marginX, marginY, plotWidth, plotHeight;

  private GateSettings metrics;
  private ParamGroup settings;
  private Param curve;

  public GateCurveSurface(BaseSurface root) {
    super(root, false, true);

    this.levelListener = new GateEnabledListener(this);
    this.thresholdListener = new GateModeListener(this);

    this.offset = 0.0f;

    this.curvePath = new Path();
    this.gridPath = new Path();

    this.curvePaint = new Paint(ThemePaints.knobFillPaint);
    this.gridPaint = new Paint(ThemePaints.knobStrokePaint);

    this.curvePaint.setStyle(Paint.Style.STROKE);
    this.gridPaint.setStyle(Paint.Style.STROKE);
  }

  @Override public final void onChange(Object value, Object initiator, Object node) {
    this.rebuildCurve();
  }

  @Override public final void clearData() {
    if (this.metrics != null) {
      this.metrics.enabled.removeListener(this.levelListener);
      this.metrics.mode.removeListener(this.thresholdListener);
      // threshold and range were registered with the surface itself, so it is removed directly.
      this.metrics.threshold.removeListener(this);
      this.metrics.range.removeListener(this);

      this.metrics = null;
      this.settings = null;
    }
  }

  @Override protected final void onLayout() {
    this.margin2 = LayoutDimens.density;

    this.curvePaint.setStrokeWidth(LayoutDimens.density * 2);
    this.gridPaint.setStrokeWidth(LayoutDimens.density * 1.4f);

    this.marginX = this.margin2;
    this.marginY = this.margin2;
    this.plotHeight = this.height2 - (this.margin2 * 2);
    this.plotWidth = this.width2 - (this.margin2 * 2);

    if (this.settings != null) {
      Path newGrid = new Path();
      // Same division count as the compressor grid, here from the newFade param's rounded value at
      // 0.
      int loops = (int) Math
          .abs(this.settings.newFade().roundValue(0.0f) / 10);
      float percent = 1.0f / loops;

      for (int x = 0; x < loops + 1;
          x++) {
        newGrid.moveTo(this.marginX + (percent * x * this.plotWidth),
            this.marginY);
        newGrid.lineTo(this.marginX + (percent * x * this.plotWidth),
            this.marginY + this.plotHeight);
      }
      for (int x = 0; x < loops + 1;
          x++) {
        newGrid.moveTo(this.marginX, this.marginY + (percent * x * this.plotHeight));
        newGrid
            .lineTo(this.marginX + this.plotWidth, this.marginY + (percent * x * this.plotHeight));
      }

      this.gridPath = newGrid;

      this.rebuildCurve();
    }
  }

  /**
   * Rebuilds curvePath from threshold, range and mode; does nothing until bind sets metrics, or
   * after clearData.
   */
  final void rebuildCurve() {
    if (this.metrics == null) {
      return;
    }

    float pegged = (Float) this.metrics.threshold.getValue();
    // range is scaled into the space above offset, and topLine adds offset back: offset 0.25 and
    // range 0.4 give 0.3 and topLine 0.55.
    float range = (Float) this.metrics.range.getValue() * (1.0f - this.offset);
    float topLine = this.offset + range;
    // The mode index is rounded through the newEq param before the branches below choose on it.
    int mode = (int) this.curve
        .roundValue((Integer) this.metrics.mode.getValue());

    Path newCurve = new Path();

    // Main reference point on the curve; every mode's path passes through it
    float peggedX = this.marginX + (this.plotWidth * pegged);
    float peggedY = this.marginY + ((1.0f - pegged) * this.plotHeight);

    if (mode == 0) {
      newCurve.moveTo(this.marginX + plotWidth, this.marginY);
      newCurve.lineTo(peggedX, peggedY);

      // Mode 0 drops straight down from the threshold point by topLine of the full height; a drop
      // past the full height is clipped to the plot's bottom edge.
      float expandLowY = peggedY + (topLine * this.height2);

      if (expandLowY > this.height2) {
        newCurve.lineTo(peggedX, this.height2 - this.margin2);
      } else {
        newCurve.lineTo(peggedX, expandLowY);
        // Within the plot, it then runs to the bottom edge at topLine of the plot width.
        newCurve.lineTo(this.marginX + (this.plotWidth * topLine),
            this.marginY + this.plotHeight);
      }
    } else if (mode == 1) {
      newCurve.moveTo(this.marginX,
          this.marginY + this.plotHeight);
      newCurve.lineTo(peggedX, peggedY);
      float gateLowY = peggedY + (this.plotHeight * topLine);

      if (gateLowY > this.height2) {
        // Past the bottom, it drops to the bottom edge (marginX equals marginY here), then starts
        // a separate subpath at the right edge, at gateLowY minus the threshold point's distance
        // from that edge, ending on the bottom edge.
        newCurve.lineTo(peggedX, this.marginX + this.plotHeight);
        gateLowY -= this.marginX + this.plotWidth - peggedX;

        newCurve.moveTo(this.marginX + this.plotWidth, gateLowY);
        float plotYLeft = this.plotHeight - gateLowY;
        newCurve.lineTo(this.marginX + this.plotWidth - plotYLeft,
            this.marginY + this.plotHeight);
      } else {
        // gateLeftX is the threshold point's distance from the right edge, so the first lineTo is
        // a vertical drop at peggedX and the second rises by that same distance while crossing it.
        float gateLeftX = this.marginX + this.plotWidth - peggedX;
        newCurve.lineTo(this.marginX + this.plotWidth - gateLeftX, gateLowY);
        gateLowY -= gateLeftX;
        newCurve.lineTo(this.marginX + this.plotWidth, gateLowY);
      }
    } else {
      peggedX = this.marginX + (this.plotWidth * pegged);
      peggedY = this.marginY + ((1.0f - pegged) * this.plotHeight);

      newCurve.moveTo(this.marginX + plotWidth,
          this.marginY);
      newCurve.lineTo(peggedX, peggedY);
      // Other modes end on the bottom edge at peggedX minus peggedX / mode; mode 2 with peggedX 60
      // gives 30.
      newCurve.lineTo(peggedX - (peggedX / mode), this.marginY + this.plotHeight);
    }

    this.curvePath = newCurve;
    this.invalidate();
  }

  @Override
  protected final void drawContent(Canvas c) {
    c.drawRect(0.0f, 0.0f, this.width2, this.height2, ThemePaints.nearBlackPaint);

    c.drawPath(this.gridPath, this.gridPaint);
    c.drawPath(this.curvePath, this.curvePaint);
  }

  @Override public final boolean onTouchDown(final float x, final float y) {
    return false;
  }

  @Override public final void onTouchMove(final float x, final float y) {
  }

  @Override public final void onTouchUp(final float x, final float y) {
  }

  /**
   * Stores the bindings and offset before registering listeners and building the curve, which read
   * them; the grid waits for the next onLayout.
   */
  public final void bind(GateSettings metrics, ParamGroup settings) {
    this.settings = settings;
    this.metrics = metrics;
    this.curve = settings.newEq();
    Param inputParam = this.settings.input;

    // normalizer is one over the input param's rounded span: 10 at 0 and 50 at 1 give 1/40, so
    // offset is 0.25.
    float normalizer = 1.0f / (inputParam.roundValue(1.0f) -
        inputParam.roundValue(0.0f));
    this.offset = inputParam.roundValue(0.0f) * normalizer;

    metrics.enabled.addListener(this.levelListener, true);
    metrics.threshold.addListener(this, true);
    metrics.range.addListener(this, true);
    metrics.mode.addListener(this.thresholdListener, true);

    this.rebuildCurve();
  }
}
