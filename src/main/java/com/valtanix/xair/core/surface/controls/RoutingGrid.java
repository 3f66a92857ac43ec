/*
 * Draws the two-row header for a routing matrix: a corner split diagonally with "FROM" and "TO", a
 * title row, and a row of column captions. The captions show either input numbers or the supplied
 * labels. setBounds works out the column width, text size and left label-column width from the
 * given width, and fixes the height at two cells. drawContent paints from those values, with y
 * starting at 0. The header takes no touches and holds no bound data. usbMode and labels choose
 * the captions and must be set before drawing.
 */
package com.valtanix.xair.core.surface.controls;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.valtanix.xair.core.surface.backend.BaseSurface;
import com.valtanix.xair.core.surface.overlay.TouchControl;
import com.valtanix.xair.core.surface.style.LayoutDimens;
import com.valtanix.xair.core.surface.style.ThemePaints;

public final class RoutingGrid extends TouchControl {
   private Paint textPaint = new Paint(ThemePaints.solidWhitePaint);
   private Paint linePaint = new Paint(ThemePaints.knobStrokePaint);
   private float barWidth;
   private float textY;
   private float startX;
   private final int columns;
   private final int groupCount;
   private final int inputCount;
   /**
    * One caption per column in non-USB mode; the array is read on every draw, so it must be
    * non-null then.
    */
   public String[] labels;
   public boolean usbMode = false;

   public RoutingGrid(BaseSurface s, int columns, int groupCount, int inputCount) {
      super(s, true, true);
      this.columns = columns;
      this.groupCount = groupCount;
      this.inputCount = inputCount;
      this.textPaint.setTextAlign(Paint.Align.CENTER);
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
   public final void clearData() {
   }

   @Override
   public final void setBounds(float x, float y, float width, float height) {
      this.linePaint.setStrokeWidth(LayoutDimens.density * 2.0F);
      // The first column width only sizes the text; after the label column is measured at that
      // size, the width is worked out again from what is left. Example: width 1000 and 32 columns
      // give a first width of 31.25 and text size 12.5; if the sample string measures 80, the
      // final width is 920 / 32 = 28.75 and the height becomes 57.5 plus the stroke.
      this.barWidth = width / (float)this.columns;
      this.textPaint.setTextSize(this.barWidth * 0.4F);
      this.textY = this.barWidth * 0.25F;
      // A fixed sample string sets the width of the left label column; RoutingMatrix computes its
      // startX the same way.
      this.startX = this.textPaint.measureText("123123123212");
      this.barWidth = (width - this.startX) / (float)this.columns;
      super.setBounds(x, y, width, this.barWidth * 2.0F + this.linePaint.getStrokeWidth());
   }

   @Override
   protected final void onLayout() {
   }

   @Override
   public final void drawContent(Canvas canvas) {
      int i;
      // Columns are shaded in blocks of eight, and the blocks that start at 8 and 24 use slate
      // blue, so 32 columns alternate dark, blue, dark, blue.
      for(i = 0; i < this.columns; i += 8) {
         if(i != 8 && i != 24) {
            canvas.drawRect(this.startX + this.barWidth * (float)i, 0.0F, this.startX + this.barWidth * (float)(i + 8), this.height2, ThemePaints.darkSlatePaint);
         } else {
            canvas.drawRect(this.startX + this.barWidth * (float)i, 0.0F, this.startX + this.barWidth * (float)(i + 8), this.height2, ThemePaints.slateBluePaint);
         }
      }

      for(i = 0; i < this.columns; ++i) {
         // Column dividers cover only the lower row, so the title row above them is not broken up.
         canvas.drawLine(this.startX + this.barWidth * (float)i, this.barWidth, this.startX + this.barWidth * (float)i, this.barWidth * 2.0F, this.linePaint);
      }

      canvas.drawLine(0.0F, this.barWidth * 2.0F, this.width2, this.barWidth * 2.0F, this.linePaint);
      // The diagonal runs from the top-left corner to the bottom of the label column, putting "TO"
      // in the lower-left part and "FROM" in the upper-right.
      canvas.drawLine(0.0F, 0.0F, this.startX, this.barWidth * 2.0F, this.linePaint);
      canvas.drawLine(this.startX, this.barWidth, this.width2, this.barWidth, this.linePaint);
      canvas.drawText("TO", this.barWidth, this.barWidth * 2.0F - this.textY, this.textPaint);
      canvas.drawText("FROM", this.startX - this.barWidth, this.barWidth - this.textY * 1.5F, this.textPaint);
      float currentX;
      if(this.usbMode) {
         canvas.drawText("USB Return", this.startX + this.barWidth * (float)this.columns * 0.5F, this.barWidth - this.textY, this.textPaint);
         // Here currentX holds one column width, so each number is centred half a column past its
         // column's left edge, on the lower row.
         currentX = this.barWidth;

         for(i = 0; i < this.inputCount; ++i) {
            canvas.drawText(String.valueOf(i + 1), this.startX + this.barWidth * (float)i + currentX * 0.5F, currentX * 2.0F - this.textY, this.textPaint);
         }
      } else {
         canvas.drawText("INPUTS", this.startX + this.barWidth * (float)this.columns * 0.5F, this.barWidth - this.textY, this.textPaint);
         // Starts at the centre of the first column and moves one column per label.
         currentX = this.startX + this.barWidth * 0.5F;

         for(i = 0; i < this.labels.length; ++i) {
            canvas.drawText(this.labels[i], currentX, this.barWidth * 2.0F - this.textY, this.textPaint);
            currentX += this.barWidth;
         }
      }

   }
}
