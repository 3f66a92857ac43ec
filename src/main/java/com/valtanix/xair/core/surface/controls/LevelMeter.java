/*
 * Draws a row of 100 cyan bars whose heights follow an array of levels pushed by a bound node.
 * onLayout spreads the bars evenly across the width and resets each one to zero height on the
 * bottom edge. Each onChange then moves only the bar tops. A null node passed to bind turns
 * drawing off.
 */
package com.valtanix.xair.core.surface.controls;

import android.graphics.Canvas;
import android.graphics.RectF;

import com.valtanix.xair.core.data.binding.ChangeListener;
import com.valtanix.xair.core.data.binding.ValueNode;
import com.valtanix.xair.core.surface.backend.BaseSurface;
import com.valtanix.xair.core.surface.overlay.TouchControl;
import com.valtanix.xair.core.surface.style.ThemePaints;

public final class LevelMeter extends TouchControl implements ChangeListener {
   /**
    * The bar count is fixed, and onChange reads one value per bar, so the incoming array needs at
    * least 100 entries.
    */
   private RectF[] bars = new RectF[100];
   private ValueNode source;
   private float baseY;

   @Override
   public final void onChange(Object value, Object initiator, Object node) {
      float[] values = (float[])value;

      // Map each level onto the bar height, clamped at the bottom
      for(int y1 = 0; y1 < this.bars.length; ++y1) {
         // A level of -71 gives factor 0 (empty bar), -46 gives 0.5 (half height) and -21 gives 1
         // (full height); levels above -21 give a factor over 1, and nothing limits them at the
         // top.
         this.bars[y1].top = this.baseY - this.height2 * Math.max(1.0F - (values[y1] + 21.0F) / -50.0F, 0.0F);
      }

   }

   public LevelMeter(BaseSurface s) {
      super(s, false, false);

      for(int i = 0; i < this.bars.length; ++i) {
         this.bars[i] = new RectF();
      }

   }

   public final void bind(ValueNode source) {
      if(source == null) {
         this.enabled = false;
      } else {
         this.enabled = true;
         this.source = source;
         source.addListener(this, false);
      }

   }

   @Override
   public final void clearData() {
      if(this.source != null) {
         this.source.clearListeners();
         this.source = null;
      }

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

   @Override
   protected final void onLayout() {
      // Example: a width of 300 spread over 100 bars gives each bar a width of 3.
      float w = this.width2 / (float)this.bars.length;
      float currentX = this.x2;
      this.baseY = this.y2 + this.height2;

      for(RectF r : this.bars) {
         r.left = currentX;
         r.right = currentX + w;
         r.bottom = this.baseY;
         r.top = this.baseY;
         currentX += w;
      }

   }

   @Override
   public final void draw(Canvas canvas) {
      if(this.enabled) {
         for(RectF bar : this.bars) {
            canvas.drawRect(bar, ThemePaints.cyanPaint);
         }

      }
   }
}
