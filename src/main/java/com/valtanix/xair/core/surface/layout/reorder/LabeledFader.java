/*
 * Pairs a FaderSurface with a two-bar grab handle drawn at its left edge, forming one row of the
 * reorder list. The fader's value field holds the row's position, starting from the index passed
 * in. The bars are placed on each layout and drawn in the white text paint before the fader. Touch
 * goes straight to the fader, so the bars themselves react to nothing here.
 */
package com.valtanix.xair.core.surface.layout.reorder;

import android.graphics.Canvas;
import android.graphics.RectF;
import android.view.MotionEvent;

import com.valtanix.xair.core.surface.backend.BaseSurface;
import com.valtanix.xair.core.surface.fader2.FaderSurface;
import com.valtanix.xair.core.surface.listener.IndexListener;
import com.valtanix.xair.core.surface.overlay.TouchControl;
import com.valtanix.xair.core.surface.style.LayoutDimens;
import com.valtanix.xair.core.surface.style.ThemePaints;

public final class LabeledFader extends TouchControl {
   public FaderSurface cell;
   /**
    * Package-private so ReorderList can read its right edge as the width of the grab area.
    */
   RectF upperBar = new RectF();
   private RectF lowerBar = new RectF();

   public LabeledFader(BaseSurface surface, String label, int index, IndexListener listener) {
      super(surface, true, false);
      this.cell = new FaderSurface(surface, label, listener);
      // ReorderList rewrites this value with the row's new position after every move.
      this.cell.value = index;
   }

   @Override
   public final void clearData() {
   }

   @Override
   protected final void onLayout() {
      // The handle is 60 density-scaled units wide, capped at a fifth of the row. For example, at
      // density 2 and width 400 it is min(120, 80) = 80.
      float handleWidth = Math.min(60.0F * LayoutDimens.density, this.width2 * 0.2F);
      this.lowerBar.left = this.x2;
      this.lowerBar.right = this.x2 + handleWidth;
      this.upperBar.left = this.lowerBar.left;
      this.upperBar.right = this.lowerBar.right;
      // The bars cover 20–40% and 60–80% of the row height, leaving a visible gap between and
      // around them.
      this.upperBar.top = this.y2 + this.height2 * 0.2F;
      this.upperBar.bottom = this.y2 + this.height2 * 0.4F;
      this.lowerBar.top = this.y2 + this.height2 * 0.6F;
      this.lowerBar.bottom = this.y2 + this.height2 * 0.8F;
      // The fader starts after the handle plus thumbSpacing and takes the rest of the width.
      this.cell.setBounds(this.x2 + handleWidth + LayoutDimens.thumbSpacing, this.y2, this.width2 - handleWidth - LayoutDimens.thumbSpacing, this.height2);
   }

   @Override
   public final void draw(Canvas canvas) {
      canvas.drawRect(this.upperBar, ThemePaints.whiteTextPaint);
      canvas.drawRect(this.lowerBar, ThemePaints.whiteTextPaint);
      this.cell.draw(canvas);
   }

   @Override
   public final boolean onTouchEvent2(MotionEvent event) {
      return this.cell.onTouchEvent2(event);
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
}
