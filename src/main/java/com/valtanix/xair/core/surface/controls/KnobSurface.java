package com.valtanix.xair.core.surface.controls;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.ViewConfiguration;

import com.valtanix.xair.core.data.binding.ChangeListener;
import com.valtanix.xair.core.data.binding.Node;
import com.valtanix.xair.core.data.param.Param;
import com.valtanix.xair.core.surface.backend.BaseSurface;
import com.valtanix.xair.core.surface.overlay.TouchControl;
import com.valtanix.xair.core.surface.style.LayoutDimens;
import com.valtanix.xair.core.surface.style.ThemePaints;
import com.valtanix.xair.core.ui.FaderPopupDialog;

import java.util.Timer;

/**
 * A touch-interactive rotary parameter control rendered entirely on a Canvas.
 * <p>
 * Displays a three-quarter arc starting at 132.5° with a pointer line from the
 * current value to the centre.  The preferred size is set from
 * {@link com.valtanix.xair.core.surface.style.LayoutDimens#meterLength} and
 * {@link com.valtanix.xair.core.surface.style.LayoutDimens#meterScaledLength}
 * in the constructor.
 * <p>
 * Touch gesture:
 * <ul>
 *   <li><b>Drag</b> — up or right increases the value, down or left decreases it.</li>
 *   <li><b>Double-tap</b> — resets the knob to its default position.</li>
 *   <li><b>Long press</b> — shows a {@link FaderPopupDialog}.</li>
 * </ul>
 *
 * @see FaderPopupDialog
 * @see com.valtanix.xair.core.data.param.Param
 */
public final class KnobSurface extends TouchControl implements ChangeListener {

  // ---------------------------------------------------------------------------
  //  State
  // ---------------------------------------------------------------------------

  /** Touch coordinates of the last applied step; used to compute drag delta. */
  private float lastY;
  private float lastX;

  /** {@link Param} mapping the physical value ↔ normalized [0.0, 1.0]. */
  Param mapper;

  /**
   * Long-press timer; armed on touch-down, cancelled on movement or release.
   */
  private Timer holdTimer;

  /** Current normalized value in the range [0.0, 1.0]. */
  private float value;

  // ---------------------------------------------------------------------------
  //  Timing
  // ---------------------------------------------------------------------------

  /** Milliseconds within which a second tap counts as a double tap. */
  private static final int SENSE = ViewConfiguration.getDoubleTapTimeout() - 40;
  /** Milliseconds of holding before the popup dialog is shown. */
  private static final int HOLD = ViewConfiguration.getLongPressTimeout() + 120;
  // ---------------------------------------------------------------------------

  /** Title label drawn at the top of the view. */
  String label = "";

  /**
   * These fields are set by onLayout and setValue; drawContent only reads them.
   */
  private float midX;
  private float radius;
  private float barY;
  private float midY;
  private float valueX;
  private float labelY;
  private float valueY;
  private float labelX;
  /** Formatted value text drawn below the arc. */
  private String valueText = "";
  private float pointerX;
  private float pointerY;
  /** Sweep angle of the value arc: {@code value * 269 + 3}. */
  private float sweep;
  private float pivotY;

  private float pivotX;
  // ---------------------------------------------------------------------------
  //  Paints
  // ---------------------------------------------------------------------------

  /** Paint for the formatted numeric value text. */
  private Paint textPaint;
  /** Paint for the title label text. */
  private Paint labelPaint;
  /** Stroke paint for the pointer line. */
  private Paint pointerPaint;
  /** Stroke paint for the value arc. */
  private Paint arcPaint;
  /** Stroke paint for the background track arc. */
  private Paint trackPaint;
  /**
   * Holds the dialog from the latest long press; each long press replaces it.
   */
  FaderPopupDialog popup;
  /** Scale applied to the drag distance relative to the view height. */
  private float sensitivity = 0.09f;
  /** Bounding rectangle for the arcs, recomputed on layout. */
  private RectF arcRect;
  /**
   * Value node bound to this knob; {@code null} if not bound.
   */
  Node parameter;
  /**
   * {@code true} while the knob is touched; draws a background fill.
   */
  private boolean highlighted = false;
  /**
   * Timestamp (milliseconds) of the first tap of a potential double tap;
   * {@code 0} means none is pending.
   */
  private long lastTapTime = 0;
  /**
   * {@code true} once the first tap of a potential double-tap has been released.
   * A second tap within {@link #SENSE} resets the value; a drag clears it.
   */
  private boolean tapArmed = false;

  /**
   * @param surface parent {@link BaseSurface}
   */
  public KnobSurface(BaseSurface surface) {
    super(surface, true, true);
    // This is the preferred size; actual bounds arrive through onLayout.
    this.margin.x = LayoutDimens.meterLength;
    this.margin.y = LayoutDimens.meterScaledLength;
    arcRect = new RectF();
    // The paints are copies, so the size and stroke changes made here leave the shared theme
    // paints untouched.
    labelPaint = new Paint(ThemePaints.solidWhitePaint);
    textPaint = new Paint(ThemePaints.solidWhitePaint);
    pointerPaint = new Paint(ThemePaints.valuePaint);
    arcPaint = new Paint(ThemePaints.valuePaint);
    trackPaint = new Paint(ThemePaints.knobPaint);
    // With stroke style and useCenter false, the arcs are drawn as open curves.
    trackPaint.setStyle(Paint.Style.STROKE);
    pointerPaint.setStyle(Paint.Style.STROKE);
    arcPaint.setStyle(Paint.Style.STROKE);
  }

  // ---------------------------------------------------------------------------
  //  Binding
  // ---------------------------------------------------------------------------

  /**
   * Binds this knob to a parameter, using the mapper's text as label.
   *
   * @param dde    value node; {@code null} to disable the control
   * @param mapper {@link Param} mapping the value domain
   */
  public final void bind(Node dde, Param mapper) {
    // The label defaults to the mapper's unit text.
    this.bind(dde, mapper, mapper.getUnit());
  }

  /**
   * If {@code dde} is {@code null} the knob is disabled; otherwise it is enabled,
   * bound and updated to the current value.
   *
   * @param dde    value node; {@code null} to disable the control
   * @param mapper {@link Param} mapping the value domain
   * @param label  title string displayed at the top
   */
  public final void bind(Node dde, Param mapper, String label) {
    // A null node clears enabled and changes nothing else.
    if (dde == null) {
      this.enabled = false;
    } else {
      this.enabled = true;
      setLabel(label);
      this.parameter = dde;
      this.mapper = mapper;
      // Coarse mappers get faster drags. Step 0.5 gives 1.5 × 0.09 = 0.135, while any step under
      // 0.2 uses 0.09.
      if (mapper.step >= 0.2f) {
				float quantDiv = 1.0f + mapper.step;
				this.sensitivity = quantDiv * 0.09f;
      } else {
				this.sensitivity = 0.09f;
      }
      dde.addListener(this, true);
      // The node value must be a Float. A null origin makes the first display skip the self-origin
      // check.
      Float data = (Float) dde.getValue();
      this.setValueFromSource(data, null);
    }
  }

  private void setLabel(String label) {
  this.label = label;

  // Before the first layout the width is 0, so only the text is stored; onLayout calls this method
  // again.
  if (!(width2 <= 0)) {

    // The size starts at the smaller of 40% of height and 20% of width. For a 100×60 view that is
    // min(24, 20) = 20.
    labelPaint.setTextSize(Math.min(height2 * 0.4F, width2 * 0.2F));

    // Each pass shrinks the size by 30% until the text fits; an empty label measures 0 and skips
    // the loop.
    while (labelPaint.measureText(label) > width2)
      labelPaint.setTextSize(labelPaint.getTextSize() * 0.7F);

    final Rect bounds = new Rect();
    labelPaint.getTextBounds(/*srcString=*/ label, /*start=*/0, /*end=*/label.length(),/*boundsRect*/ bounds);
    // The label is centred horizontally, and its baseline sits at the text bounds height, near the
    // top.
    labelX = width2 * 0.5F - bounds.width() * 0.5F;
    labelY = bounds.height();
  }
}

  /**
   * Removes the change listener from the bound parameter.
   */
	@Override
  public final void clearData() {
    if (parameter != null) {
      // With no node, touches are declined and onLayout skips the value refresh.
      this.parameter.removeListener(this);
      this.parameter = null;
    }
  }

  // ---------------------------------------------------------------------------
  //  ChangeListener
  // ---------------------------------------------------------------------------

  /**
   * Forwards the float value and its source to {@link #setValueFromSource}.
   *
   * @param value  the new float value
   * @param source the object that made the change
   * @param origin unused
   */
  @Override
  public final void onChange(Object value, Object source, Object origin) {
    // The value must be a Float, or this cast throws ClassCastException.
    Float fsource = (Float) value;
    this.setValueFromSource(fsource, source);
  }

  /**
   * Updates the displayed value unless the change came from this knob itself.
   *
   * @param source value to show
   * @param origin object that made the change; {@code null} for none
   */
  private void setValueFromSource(Float source, Object origin) {
    // Echoes of this knob's own writes are skipped because the value is already current from the
    // drag.
    if (origin != this) {
      this.setValue(mapper.clampValue(source));
      invalidate();
    }
  }

  // ---------------------------------------------------------------------------
  //  Layout
  // ---------------------------------------------------------------------------

  /**
   * Computes all drawing geometry from current {@code width2}/{@code height2}.
   *
   * <p>Layout breakdown:
   * <ul>
   *   <li>Title label: at the top, sized to fit the width.</li>
   *   <li>Value text: 22% of width, between the arc and the bottom of the view.</li>
   *   <li>Arc centre: view midpoint.</li>
   *   <li>Pointer: from a point on the arc at the current value to the centre.</li>
   * </ul>
   */
  @Override
  protected final void onLayout() {
    // The value text size is 22% of the width; the row heights below depend on it.
    textPaint.setTextSize(width2 * 0.22f);
		// The row height is 1.1× the value text size; two rows are taken from the height before
		// the arc is sized.
		final float labelHeight = textPaint.getTextSize() * 1.1f;
		// Re-fits the label now that width2 is known.
		this.setLabel(this.label);

		final float textHeight  = labelHeight * 2f;
		final float arcSpaceV   = height2 - textHeight;
		// For a 100×150 view: text 22, row 24.2, arc space 150 − 48.4 = 101.6, diameter min(101.6,
		// 92) = 92, radius 42.32.
		final float diameter    = Math.min(arcSpaceV, width2 * 0.92f);


		this.radius = diameter * 0.46f;

		pointerPaint.setStrokeWidth(radius * 0.1f);
		// The track stroke is wider than the value arc, so the value arc lies inside the track.
		trackPaint.setStrokeWidth(width2 * 0.1f);
		arcPaint.setStrokeWidth(width2 * 0.08f);
		// Arc rectangle centred in the view
		this.midY = height2 * 0.5f;
		this.midX = width2 * 0.5f;
		// The arc is centred on the view midpoint, not on the space left after the text rows.
		arcRect.top    = midY - radius;
		arcRect.left   = midX - radius;
		arcRect.right  = midX + radius;
		arcRect.bottom = midY + radius;

		// Value text sits in the gap between the arc and the bottom of the view
		final float valueSpaceV  = height2 - arcRect.bottom;
		// The baseline sits a quarter of the gap above the bottom edge.
		this.valueY = height2 - valueSpaceV * 0.25f;
    // Recompute value text and pointer geometry
    if (parameter != null) {
      // Pointer geometry uses midX, midY and radius, so the value is reapplied after they change.
      setValueFromSource((Float) parameter.getValue(), null);
    }
  }

  // ---------------------------------------------------------------------------
  //  Drawing
  // ---------------------------------------------------------------------------

  /**
   * Renders the knob in this order:
   * <ol>
   *   <li>Background fill (only while {@link #highlighted}).</li>
   *   <li>Formatted value text and title label.</li>
   *   <li>Background track arc, value arc, and pointer line.</li>
   * </ol>
   *
   * @param canvas canvas to render into
   */
  @Override
  protected final void drawContent(Canvas canvas) {
    if (this.highlighted) {
      canvas.drawRect(0, 0, width2, height2, ThemePaints.dimBluePaint);
    }

    // Value and label text
    canvas.drawText(this.valueText, valueX, this.valueY, textPaint);
    canvas.drawText(this.label, labelX, labelY, labelPaint);

    // Background track arc (full 270° range)
    canvas.drawArc(arcRect, KNOB_START_ANGLE, KNOB_SWEEP_ANGLE, false, trackPaint);
    // Value arc (sweeps from start to current value)
    canvas.drawArc(arcRect, KNOB_START_ANGLE, sweep, false, arcPaint);

    // Pointer line from the value point to the centre
    canvas.drawLine(pointerX, pointerY, pivotX, pivotY, pointerPaint);
  }

  /**
   * Canvas angles run clockwise from 3 o'clock, so the track spans 132.5° to 402.5° (42.5°). The
   * value arc sweeps value × 269 + 3, so value 0 sweeps 3° and 0.5 sweeps 137.5°.
   */
  private static final float KNOB_START_ANGLE = 132.5f;
  private static final float KNOB_SWEEP_ANGLE = 270.0f;

  // ---------------------------------------------------------------------------
  //  Touch interface — onTouchDown / onTouchMove / onTouchUp
  // ---------------------------------------------------------------------------

  /**
   * Called on pointer-down.
   * Starts double-tap timing and arms a long-press timer
   * (shows {@link FaderPopupDialog}).
   *
   * @param pointerX touch x
   * @param pointerY touch y
   * @return {@code true} if the touch was registered; {@code false} if no parameter is bound
   */
  @Override
  public final boolean onTouchDown(float pointerX, float pointerY) {
    // An unbound knob declines the touch, so no timer or highlight starts.
    if (parameter == null) return false;

    this.lastY = pointerY;
    this.lastX = pointerX;
    this.highlighted = true;

    // Double-tap detection
    if (this.lastTapTime == 0
        || System.currentTimeMillis() - this.lastTapTime > SENSE) {
      // A first tap, or a tap after SENSE has run out, starts a new double-tap window.
      tapArmed = false;
      this.lastTapTime = System.currentTimeMillis();
    }

    // No long-press timer is started on a possible second tap.
    if (!this.tapArmed) {
      holdTimer = new Timer();
      // The Timer runs the task on its own thread; KnobHoldTask posts the dialog to
      // MixService.handler.
      holdTimer.schedule(new KnobHoldTask(this), HOLD);
    }

    invalidate();
    return true;
  }

  /**
   * Called on finger movement.
   * Converts the drag delta into a value change once it reaches the mapper's
   * step and writes the new value to the bound node.
   * A drag of half a step cancels the long-press timer.
   *
   * @param pointerX touch x
   * @param pointerY touch y
   */
  @Override
  public final void onTouchMove(float pointerX, float pointerY) {
        // Upward and rightward drags are positive, and both axes are scaled by height. For
        // example, with height 100 and sensitivity 0.09, a 20 px drag up gives 0.2 × 0.09 = 0.018.
        final float delta = ((this.lastY - pointerY) / height2) * sensitivity
                      - ((this.lastX - pointerX) / height2) * sensitivity;
    // Movement of half a step counts as a drag and ends the long press.
    if (Math.abs(delta) >= mapper.step * 0.5f) {
      holdTimer.cancel();
    }
    // Below one step nothing changes and lastX and lastY stay put, so small moves add up.
    if (Math.abs(delta) >= mapper.step) {
      this.tapArmed = false;
      this.lastY    = pointerY;
      this.lastX    = pointerX;
      // The mapper quantizes the delta, and setValue clamps the sum to [0, 1].
      float dv = this.value + mapper.quantize(delta);
      setValue(dv);
      if (parameter != null) {
				// This knob is passed as the source, so the echoed onChange skips the redraw.
				this.parameter.update(this.mapper.fromNormalized(this.value), this);
      }
      invalidate();
    }
  }

  /**
   * Called on finger-up.
   * Cancels the long-press timer, arms or completes the double tap, clears the
   * highlight flag and writes the value to the bound node.
   *
   * @param pointerX touch x (not used)
   * @param pointerY touch y (not used)
   */
  @Override
  public final void onTouchUp(float pointerX, float pointerY) {
    // The timer is cancelled on every release, whether or not it has fired.
    this.holdTimer.cancel();

    if (!this.tapArmed) {
      // The first release arms the double tap for the next touch-down within SENSE.
      this.tapArmed = true;
    } else {
      // Second tap within SENSE — reset to default
      if (mapper != null) {
        // mapper.position serves as the default normalized value.
        setValue(mapper.position);
      }
      // Clearing the time makes the next touch-down start a fresh window.
      this.lastTapTime = 0;
    }

    this.highlighted = false;
    invalidate();
    setValue(this.value);
    if (parameter != null) {
      // Every release writes the value, even a tap with no movement.
      this.parameter.update(this.mapper.fromNormalized(this.value), this);
    }
  }

  // ---------------------------------------------------------------------------
  //  Value setter — updates arc and pointer geometry
  // ---------------------------------------------------------------------------

  /**
   * Sets the normalized value, re-formats the text, updates the sweep angle
   * and recomputes the pointer line endpoints.
   *
   * @param val normalised value; clamped to [0.0, 1.0]
   */
  private void setValue(float val) {
    // Drags past either end stop at 0 or 1.
    if (val < 0) {
      val = 0;
    } else if (val > 1) {
      val = 1;
    }
    this.value = val;

    // Format display text
    this.valueText = mapper.formatValue(this.value);
    float textWidth = textPaint.measureText(valueText);
    // The value text is re-centred each time because its width changes with the digits.
    this.valueX = width2 * 0.5f - textWidth * 0.5f;

    // Sweep arc angle: value drives the arc from start to current position
    this.sweep = this.value * 269.0f + 3;

    // Pointer angle in radians
    double angle = 0.017453292519943295 * (this.value * 269.0f - 223.5);

    // Pivot at the centre
    this.pivotX = this.midX;
    this.pivotY = this.midY;

    // Tip at 80% of the radius at the current angle
    this.pointerX = (float) (Math.cos(angle) * radius * 0.8f + midX);
    // The angle maps value 0 to 136.5° (lower left) and value 1 to 45.5° (lower right). Canvas y
    // grows downward, so a positive sine puts the tip below centre.
    this.pointerY = (float) (Math.sin(angle) * radius * 0.8f + midY);
  }

}
