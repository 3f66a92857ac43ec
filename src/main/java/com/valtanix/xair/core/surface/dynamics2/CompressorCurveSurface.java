/*
 * Draws a compressor transfer curve over a grid and redraws it whenever a bound dynamics param
 * changes. bind stores the channel and param group, registers the three listener objects, each of
 * which only calls rebuildCurve, and then builds the curve. onLayout derives the plot rectangle,
 * builds the grid and rebuilds the curve, so the grid appears only after a layout that follows
 * bind. clearData unregisters those listeners and drops the channel.
 */
package com.valtanix.xair.core.surface.dynamics2;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import com.valtanix.xair.core.data.binding.MeterLevel;
import com.valtanix.xair.core.data.channel.processing.DynamicsSettings;
import com.valtanix.xair.core.data.param.Param;
import com.valtanix.xair.core.data.param.ParamGroup;
import com.valtanix.xair.core.surface.backend.BaseSurface;
import com.valtanix.xair.core.surface.listener.IndexListener;
import com.valtanix.xair.core.surface.overlay.TouchControl;
import com.valtanix.xair.core.surface.style.LayoutDimens;
import com.valtanix.xair.core.surface.style.ThemePaints;

public final class CompressorCurveSurface extends TouchControl {

  private final Paint curvePaint, gridPaint;
  private Path curvePath, gridPath;
  public IndexListener parentSurface;

  /**
   * Set by onLayout as a one-density margin on each side and the plot size inside it; slope is set
   * by bind.
   */
  private float marginX, marginY, plotWidth, plotHeight, slope;
  private MeterLevel subscription;
  private DynamicsSettings channel;
  private ParamGroup settings;
  private Param curve;
  private int selectedIndex;

  // region |LISTENERS|
  private final CompressorModeListener modeListener;
  private final CompressorRatioListener ratioListener;
  private final CompressorParamListener paramListener;
  /* endregion |LISTENERS| */

  public CompressorCurveSurface(BaseSurface root) {
    super(root, false, true);

    this.modeListener = new CompressorModeListener(this);
    this.ratioListener = new CompressorRatioListener(this);
    this.paramListener = new CompressorParamListener(this);

    this.curvePath = new Path();
    this.gridPath = new Path();

    // Copies of the shared theme paints, so the stroke style and widths set here leave ThemePaints
    // unchanged.
    this.curvePaint = new Paint(ThemePaints.knobFillPaint);
    this.gridPaint = new Paint(ThemePaints.knobStrokePaint);

    this.curvePaint.setStyle(Paint.Style.STROKE);
    this.gridPaint.setStyle(Paint.Style.STROKE);
  }

  @Override public final void clearData() {
    if (this.subscription != null) {
      this.subscription.clearListener();
      this.subscription = null;
    }

    if (this.channel != null) {
      this.channel.mode.removeListener(this.modeListener);
      this.channel.enabled.removeListener(this.modeListener);
      this.channel.threshold.removeListener(this.paramListener);
      this.channel.knee.removeListener(this.paramListener);
      this.channel.makeupGain.removeListener(this.paramListener);
      this.channel.ratio.removeListener(this.ratioListener);

      this.channel = null;
      this.curve = null;
    }
  }

  @Override protected final void onLayout() {
    float density = LayoutDimens.density;
    this.curvePaint.setStrokeWidth(density * 2);
    this.gridPaint.setStrokeWidth(density * 1.4f);

    this.marginX = density;
    this.marginY = density;
    this.plotHeight = this.height2 - (density * 2);
    this.plotWidth = this.width2 - (density * 2);

    if (this.settings != null) {
      Path newGrid = new Path();
      // One grid division per 10 units of the color param's rounded value at 0; -65 gives 6.5,
      // truncated to 6, and loops + 1 lines each way draw both plot edges.
      int loops = (int) Math
          .abs(this.settings.color.roundValue(0.0f) / 10);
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
   * Rebuilds curvePath from the channel's params and invalidates; threshold acts as a 0..1
   * fraction of plot width and makeup gain shifts the whole curve vertically.
   */
  final void rebuildCurve() {
    // Returns early before bind and after clearData; curve is set together with channel, so it is
    // non-null past this check.
    if (this.channel == null) {
      return;
    }

    float threshold = (Float) this.channel.threshold.getValue();
    float ratio = this.curve.roundValue(
        this.curve.clampValue((Integer) this.channel.ratio.getValue()));
    float knee = (Float) this.channel.knee.getValue();

    // For marginY 2, gain 0.5, slope 0.1 and plotHeight 100, yOffset is -3, three pixels above the
    // plot top.
    float yOffset = this.marginY - ((Float) this.channel.makeupGain.getValue() * this.slope
        * this.plotHeight);
    Path newCurve = new Path();
    float peggedX = this.marginX + (this.plotWidth * threshold);
    float peggedY = yOffset + this.valueToY(threshold);

    // true runs from the top-right corner to the threshold point and down to the bottom edge;
    // false runs from the bottom-left corner through that point to the right edge.
    if ((Boolean) this.channel.mode.getValue()) {
      newCurve.moveTo(this.marginX + this.plotWidth, yOffset);

      if (knee == 0.0f) {
        newCurve.lineTo(peggedX, peggedY);
      } else {
        // The knee extends a quarter of its value on each side of threshold, clamped to 0..1:
        // threshold 0.5 with knee 0.8 gives 0.3 to 0.7.
        float thresholdLowX = threshold - (knee * 0.25f);
        if (thresholdLowX < 0.0f) {
          thresholdLowX = 0.0f;
        }
        float thresholdHighX = threshold + (knee * 0.25f);
        if (thresholdHighX > 1.0f) {
          thresholdHighX = 1.0f;
        }

        float kneeLowY =
            yOffset + this.valueToY(thresholdLowX);
        newCurve.lineTo(this.marginX + (this.plotWidth * thresholdHighX),
            yOffset + this.valueToY(thresholdHighX));
        newCurve.quadTo(peggedX + knee, peggedY + knee,
            peggedX - ((kneeLowY - peggedY) / ratio), kneeLowY);
      }

      // Ends on the bottom edge; peggedX 50, yOffset 0 and ratio 4 give skipX 37.5.
      float skipX = peggedX - ((peggedX - yOffset) / ratio);
      newCurve.lineTo(skipX, this.marginY + this.plotHeight);
    } else {
      newCurve.moveTo(this.marginX, yOffset + this.plotHeight);

      if (knee == 0.0f) {
        newCurve.lineTo(peggedX, peggedY);
      } else {
        float thresholdLowX = threshold - (knee * 0.25f);
        if (thresholdLowX < 0.0f) {
          thresholdLowX = 0.0f;
        }
        float thresholdHighX = threshold + (knee * 0.25f);
        if (thresholdHighX > 1.0f) {
          thresholdHighX = 1.0f;
        }

        newCurve.lineTo(this.marginX + (this.plotWidth * thresholdLowX),
            yOffset + this.valueToY(thresholdLowX));
        newCurve.quadTo(peggedX + knee, peggedY + knee,
            this.marginX + (this.plotWidth * thresholdHighX),
            peggedY - ((this.marginX + (this.plotWidth * thresholdHighX)) - peggedX) / ratio);
      }

      // Above threshold the line climbs 1/ratio as steeply: peggedY 50, yOffset 0 and ratio 2 end
      // at y 25, while ratio 1 ends at yOffset.
      float skipY = peggedY - ((peggedY - yOffset) / ratio);
      newCurve.lineTo(this.marginX + this.plotWidth, skipY);
    }

    this.curvePath = newCurve;
    this.invalidate();

  }

  /**
   * Inverted so larger values sit higher: 0.25 with plotHeight 100 gives 75 pixels below the plot
   * top.
   */
  private float valueToY(float value) {
    return (1 - value) * this.plotHeight;
  }

  @Override
  public final void draw(Canvas canvas) {
    super.draw(canvas);
  }

  @Override protected final void drawContent(Canvas c) {
    c.drawRect(0.0f, 0.0f, this.width2, this.height2,
        ThemePaints.nearBlackPaint);

    c.drawPath(this.gridPath, this.gridPaint);
    c.drawPath(this.curvePath, this.curvePaint);
  }

  /**
   * Reports selectedIndex to parentSurface when one is set, and returns false in every case.
   */
  @Override public final boolean onTouchDown(float x, float y) {
    if (this.parentSurface != null) {
      this.parentSurface.onIndexSelected(this.selectedIndex);
    }
    return false;
  }

  @Override public final void onTouchMove(float x, float y) {
  }

  @Override public final void onTouchUp(float x, float y) {
  }

  /**
   * A null channel only disables the control. Otherwise curve, slope and channel are set before
   * the listeners and rebuildCurve, which read them.
   */
  public final void bind(DynamicsSettings channel, ParamGroup settings,
      MeterLevel subscription) {
    if (channel == null) {
      this.enabled = false;
    } else {
      this.subscription = subscription;
      this.settings = settings;
      this.curve = settings.preamp;
      this.channel = channel;

      // The delay param's rounded value at 1 over the color param's rounded value at 0, made
      // positive: 12 and -60 give 0.2.
      this.slope = Math.abs(settings.delay.roundValue(1.0f)
          / settings.color.roundValue(0.0f));

      channel.threshold.addListener(this.paramListener, true);
      channel.knee.addListener(this.paramListener, true);
      channel.ratio.addListener(this.ratioListener, true);
      channel.mode.addListener(this.modeListener, true);
      channel.makeupGain.addListener(this.paramListener, true);
      channel.enabled.addListener(this.modeListener, true);

      this.rebuildCurve();
      this.enabled = true;
    }
  }
}
