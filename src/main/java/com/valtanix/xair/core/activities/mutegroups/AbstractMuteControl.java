/*
 * Shows a modal box over the surface: a dimmed backdrop, an outlined box with a title, a close
 * control, a divider line, and a content area that subclasses lay out and handle. setBounds asks
 * measureWidth and measureHeight for the content size, sizes and centres the box, then passes the
 * content rectangle to layoutContent. Each touch goes first to the close control and then to
 * handleTouch, and the box always consumes it. The close control is built with this object as its
 * listener. Closing through onIndexSelected or notifyListener releases the overlay and then calls
 * the ActionCallback.
 */
package com.valtanix.xair.core.activities.mutegroups;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;

import com.valtanix.xair.core.surface.backend.BaseSurface;
import com.valtanix.xair.core.surface.controls.CloseSurface;
import com.valtanix.xair.core.surface.controls.TextLabel;
import com.valtanix.xair.core.surface.overlay.OutlineFrame;
import com.valtanix.xair.core.surface.overlay.TouchControl;
import com.valtanix.xair.core.surface.listener.IndexListener;
import com.valtanix.xair.core.surface.style.LayoutDimens;
import com.valtanix.xair.core.surface.style.ThemePaints;

public abstract class AbstractMuteControl extends TouchControl implements IndexListener {
  private final CloseSurface controls;
  protected final TextLabel label = new TextLabel(surface, "", 1);
  protected final TextLabel valueLabel = new TextLabel(surface, "", 1);
  private final OutlineFrame frame = new OutlineFrame();
  protected ActionCallback listener;

  private final Paint linePaint = new Paint(ThemePaints.titleTextPaint);
  private float lineLeft;
  private float lineRight;
  private float lineY;
  /**
   * Holds the whole area given to setBounds, which draw dims as the backdrop; the box bounds set
   * on the superclass are only the centred box.
   */
  private RectF bounds2 = new RectF();

  public AbstractMuteControl(BaseSurface handler) {
    super(handler, true, false);
    linePaint.setStrokeWidth(LayoutDimens.density);
    controls = new CloseSurface(handler, linePaint, this);
    label.textScale = 1.5f;
  }

  public final void setLabelText(String s) {
    label.setText(s);
  }

  public final void setListener(ActionCallback g) {
    listener = g;
  }

  @Override protected final void onLayout() {}

  @Override public final void setEnabled(boolean enabled) {}

  // Centers the box in the given area: title and close button on top, a line, then the content.
  @Override
  public final void setBounds(float left, float top, float width, float height) {
    bounds2.set(left, top, left + width, top + height);
    float space = LayoutDimens.thumbSpacing;
    float menuItem = LayoutDimens.faderQuarterLength * 1.6f;

    // Title row height plus spacing. For example, with thumbSpacing 8 and faderQuarterLength 25,
    // menuItem is 40 and contentTop is 5 × 8 + 40 = 80.
    float contentTop = 5.0f * space + menuItem;

    float innerWidth = measureWidth(width);
    float innerHeight = measureHeight(height - contentTop);
    float boxWidth = 4.0f * space + innerWidth;
    float boxHeight = contentTop + innerHeight;
    float padding = space * 2.0f;
    // Centring uses only width and height, not left and top. For example, with width 1000 and
    // boxWidth 632, boxLeft is 500 − 316 = 184.
    float boxLeft = width * 0.5f - boxWidth * 0.5f;
    float boxTop = height * 0.5f - 0.5f * boxHeight;
    super.setBounds(boxLeft, boxTop, boxWidth, boxHeight);
    frame.setBounds(boxLeft, boxTop, boxWidth, boxHeight);
    lineLeft = boxLeft;
    lineRight = boxLeft + boxWidth;
    float labelLeft = boxLeft + padding;
    label.setBounds(labelLeft, boxTop, boxWidth, menuItem);
    // The x value works out to boxLeft + boxWidth − menuItem, so the square close control sits
    // flush with the box's right edge.
    controls.setBounds(boxWidth + labelLeft - menuItem - padding, boxTop, menuItem, menuItem);
    // The divider sits one spacing below the title row, and the content starts one padding (two
    // spacings) below it.
    lineY = space + menuItem + boxTop;

    layoutContent(labelLeft, lineY + padding, innerWidth, innerHeight);
  }

  protected float measureWidth(float width) {
    return 0.6f * width;
  }

  protected float measureHeight(float height) {
    return 0.6f * height;
  }

  protected abstract void layoutContent(float left, float top, float width, float height);

  /**
   * The close control sees the event before the subclass, and returning true claims every event
   * for the box.
   */
  @Override public final boolean onTouchEvent2(MotionEvent event) {
    controls.onTouchEvent2(event);
    handleTouch(event);
    return true;
  }

  protected abstract void handleTouch(MotionEvent event);

  @Override public void draw(Canvas canvas) {
    canvas.drawRect(bounds2, ThemePaints.translucentBlackPaint);
    frame.draw(canvas);
    label.draw(canvas);
    controls.draw(canvas);
    canvas.drawLine(lineLeft, lineY, lineRight, lineY, linePaint);
  }

  @Override public final boolean onTouchDown(float x, float y) {
    return true;
  }

  @Override public final void onTouchMove(float x, float y) {}

  @Override public final void onTouchUp(float x, float y) {}

  /**
   * The overlay is released before onDone runs, so the callback runs after the box has been taken
   * off the surface.
   */
  public final void notifyListener() {
    surface.releaseOverlay();
    if (listener != null) {
      listener.onDone();
    }
  }

  @Override public final void onIndexSelected(int index) {
    notifyListener();
  }
}
