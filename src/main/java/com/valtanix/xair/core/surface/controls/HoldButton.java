/*
 * Draws a text label that shades its box while a press is armed, and turns touch events into press
 * and double-tap handling. A LongPressDetector, given this control for all three of its listener
 * slots, is armed on touch down, fed moves, and then released or cancelled on touch up. A
 * TapTracker holds the timing of consecutive taps across one down and up and the next. The three
 * listener callbacks pass this button's index, not their own argument, to the matching public
 * listener field. A bound node can replace the label text through onChange.
 */
package com.valtanix.xair.core.surface.controls;

import android.graphics.Canvas;

import com.valtanix.xair.core.data.binding.ChangeListener;
import com.valtanix.xair.core.data.binding.ValueNode;
import com.valtanix.xair.core.surface.backend.BaseSurface;
import com.valtanix.xair.core.surface.overlay.TouchControl;
import com.valtanix.xair.core.surface.gesture.LongPressDetector;
import com.valtanix.xair.core.surface.gesture.TapTracker;
import com.valtanix.xair.core.surface.listener.IndexListener;
import com.valtanix.xair.core.surface.listener.PressListener;
import com.valtanix.xair.core.surface.listener.ValueListener;
import com.valtanix.xair.core.surface.style.LayoutDimens;
import com.valtanix.xair.core.surface.style.ThemePaints;

public final class HoldButton extends TouchControl implements ChangeListener, IndexListener, ValueListener, PressListener {
   private final TextLabel label;
   private final LongPressDetector gesture;
   private final TapTracker holdTimer;
   public PressListener listener;
   public ValueNode source;
   /**
    * Value handed on by every forwarded callback in place of the argument that callback received.
    */
   public int index;
   public ValueListener indexListener;
   public IndexListener pressListener;

   @Override
   public final void onChange(Object value, Object initiator, Object node) {
      // The value must be a String; any other type fails the cast.
      this.setText((String)value);
   }

   public HoldButton(BaseSurface s, String text, int index) {
      super(s, true, false);
      this.gesture = new LongPressDetector(this, this, this);
      this.holdTimer = new TapTracker(this);
      // Alignment 1 places the label text at the left edge of its bounds.
      this.label = new TextLabel(s, text, 1);
      this.index = index;
   }

   @Override
   public final void clearData() {
      if(this.source != null) {
         this.source.removeListener(this);
         this.source = null;
      }

   }

   @Override
   protected final void onLayout() {
      // Any press in progress is cancelled before the label is moved.
      this.gesture.cancel();
      // The label is shifted right by thumbSpacing and narrowed by the same amount, so it ends
      // at the button's right edge.
      this.label.setBounds(this.x2 + LayoutDimens.thumbSpacing, this.y2, this.width2 - LayoutDimens.thumbSpacing, this.height2);
   }

   public final void setText(String text) {
      this.label.setText(text);
   }

   @Override
   public final void draw(Canvas canvas) {
      if(this.enabled) {
         // The background rectangle appears only while the detector reports armed, giving press
         // feedback.
         if(this.gesture.armed) {
            canvas.drawRect(this.x2, this.y2, this.x2 + this.width2, this.y2 + this.height2, ThemePaints.nearBlackPaint);
         }

         this.label.draw(canvas);
      }

   }

   @Override
   public final boolean onTouchDown(float x, float y) {
      this.gesture.arm();
      TapTracker tracker = this.holdTimer;
      // Start a new tap sequence unless this tap follows the previous one within the timeout
      if(tracker.lastTapTime == 0L || System.currentTimeMillis() - tracker.lastTapTime > TapTracker.doubleTapWindow) {
         // Clearing tapped makes the next touch up count as a first tap; when this down falls
         // inside the window, tapped stays set from the previous up, so onTouchUp treats it as the
         // second tap.
         tracker.tapped = false;
         tracker.lastTapTime = System.currentTimeMillis();
      }
      this.invalidate();
      return true;
   }

   @Override
   public final void onTouchMove(float x, float y) {
      this.gesture.checkMove(x, y);
   }

   @Override
   public final void onTouchUp(float x, float y) {
      boolean doubleClick = false;
      TapTracker tracker = this.holdTimer;
      if(!tracker.tapped) {
         tracker.tapped = true;
      } else {
         // Zeroing lastTapTime forces the next touch down to start a fresh sequence, so a third
         // quick tap is not read as another double tap; after a double tap the detector is
         // cancelled rather than released.
         tracker.lastTapTime = 0L;
         tracker.listener.onValueChanged(0);
         doubleClick = true;
      }
      if(!doubleClick) {
         this.gesture.release();
      } else {
         this.gesture.cancel();
      }

   }

   @Override
   public final void onIndexSelected(int index) {
      // Each forwarder does nothing while its listener field is null.
      if(this.pressListener != null) {
         this.pressListener.onIndexSelected(this.index);
      }

   }

   @Override
   public final void onIndexPressed(int index) {
      if(this.listener != null) {
         this.listener.onIndexPressed(this.index);
      }

   }

   @Override
   public final void onValueChanged(int value) {
      if(this.indexListener != null) {
         this.indexListener.onValueChanged(this.index);
      }

   }
}
