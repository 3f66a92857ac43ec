/*
 * Shows a square lamp and a text label; the lamp's paint follows a Boolean from a bound node. bind
 * registers for changes and reads the current value at once. Each change stores the new state and
 * asks for a redraw. onLayout sizes the text and square from the control's height, and drawContent
 * paints at those offsets. A null node turns the lamp off, and touches are ignored.
 */
package com.valtanix.xair.core.surface.controls;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.valtanix.xair.core.data.binding.ChangeListener;
import com.valtanix.xair.core.data.binding.Node;
import com.valtanix.xair.core.surface.backend.BaseSurface;
import com.valtanix.xair.core.surface.overlay.TouchControl;
import com.valtanix.xair.core.surface.style.LayoutDimens;
import com.valtanix.xair.core.surface.style.ThemePaints;

public final class StatusLamp extends TouchControl implements ChangeListener {
   private RectF bounds10 = new RectF();
   private float labelX;
   private float labelY;
   private Paint paint;
   private Node source;
   private String label;
   private boolean state;

   @Override
   public final void onChange(Object value, Object initiator, Object node) {
      this.setState((Boolean)value);
   }

   public StatusLamp(BaseSurface s, String label) {
      super(s, false, true);
      this.paint = new Paint(ThemePaints.solidWhitePaint);
      this.label = label;
      this.margin.y = LayoutDimens.thumbGap;
      this.margin.x = LayoutDimens.faderTrackLength;
   }

   @Override
   public final boolean onTouchDown(float x, float y) {
      return false;
   }

   @Override
   public final void onTouchMove(float x, float y) {
   }

   @Override
   public final void onTouchUp(float x, float y) {
   }

   public final void bind(Node source) {
      if(source == null) {
         this.enabled = false;
      } else {
         this.enabled = true;
         this.source = source;
         source.addListener(this, true);
         // The value must be a non-null Boolean; a null would fail when setState unboxes it into
         // state.
         this.setState((Boolean)source.getValue());
      }
   }

   @Override
   public final void clearData() {
      if(this.source != null) {
         this.source.removeListener(this);
         this.source = null;
      }

   }

   private void setState(Boolean value) {
      // Unboxing here throws on a null Boolean.
      this.state = value;
      this.invalidate();
   }

   @Override
   protected final void onLayout() {
      this.paint.setTextSize(this.height2 * 0.9F);
      float w = this.paint.measureText(this.label);
      float cy = this.height2 * 0.5F;
      // The square's side equals the height unless the label leaves less room. Example: height 20,
      // width 100 and a label 40 wide give side 20, a square spanning 0 to 20, text size 18, label
      // x 22 and baseline 16.2.
      float l = Math.min(this.width2 - w, this.height2);
      this.bounds10.left = 0.0F;
      this.bounds10.right = l;
      this.bounds10.top = cy - l * 0.5F;
      this.bounds10.bottom = cy + l * 0.5F;
      // The label starts a tenth of a side past the square.
      this.labelX = l * 1.1F;
      this.labelY = this.paint.getTextSize() * 0.9F;
   }

   @Override
   protected final void drawContent(Canvas canvas) {
      // A true state uses the pressed stroke paint, and a false one the error paint.
      canvas.drawRect(this.bounds10, this.state?ThemePaints.pressedStrokePaint:ThemePaints.errorPaint);
      canvas.drawText(this.label, this.labelX, this.labelY, this.paint);
   }
}
