/*
 * Draws one string in the control's box and aligns it centre, left or right. The string is either
 * shrunk to fit on one line, measured at a fixed size, or wrapped into a StaticLayout. setText and
 * bind store the text and rerun onLayout, which works out the paint size, the draw offsets and,
 * when wrapping, the layout. drawContent then paints at those offsets. A bound node pushes new
 * strings through onChange, and the label takes no touches.
 */
package com.valtanix.xair.core.surface.controls;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

import com.valtanix.xair.core.data.binding.ChangeListener;
import com.valtanix.xair.core.data.binding.Node;
import com.valtanix.xair.core.surface.backend.BaseSurface;
import com.valtanix.xair.core.surface.overlay.TouchControl;
import com.valtanix.xair.core.surface.style.LayoutDimens;
import com.valtanix.xair.core.surface.style.ThemePaints;

public final class TextLabel extends TouchControl implements ChangeListener {
   protected TextPaint paint;
   protected String text;
   protected float textX;
   protected float textY;
   public float textScale = 1.0F;
   /**
    * 0 centres the text, 1 aligns it to the left edge and 2 to the right edge.
    */
   private int alignment = 0;
   /**
    * 0 shrinks the text to fit, 1 measures it at the current size, and 2 wraps it with a
    * StaticLayout.
    */
   private int wrapMode = 0;
   /**
    * Once built, this replaces the direct drawText call in drawContent.
    */
   private StaticLayout layout;
   private Node source;

   @Override
   public final void onChange(Object value, Object initiator, Object node) {
      this.setText((String)value);
   }

   public TextLabel(BaseSurface s, String text) {
      super(s, false, true);
      this.text = text;
      this.margin.x = LayoutDimens.faderTrackLength;
      this.margin.y = LayoutDimens.faderQuarterLength;
      this.paint = new TextPaint(ThemePaints.solidWhitePaint);
   }

   public TextLabel(BaseSurface s, String text, int align) {
      this(s, text);
      this.alignment = align;
   }

   public final void setPaint(Paint paint) {
      // Copies the given paint's settings into a new TextPaint; onLayout still sets its text size.
      this.paint = new TextPaint(paint);
   }

   public final void bind(Node source) {
      this.source = source;
      // source must be non-null and its value a String.
      source.addListener(this, true);
      this.setText((String)source.getValue());
   }

   public final void setText(String text) {
      this.text = text;
      // Running layout again here keeps the size and offsets in step with the new text before the
      // redraw.
      this.onLayout();
      this.invalidate();
   }

   @Override
   public final void clearData() {
      if(this.source != null) {
         this.source.removeListener(this);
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
      String s = this.text;
      // Nothing is computed until the width is positive, so the offsets keep their earlier values.
      if(!(this.width2 <= 0.0F)) {
         this.paint.setTextSize(LayoutDimens.knobGap * this.textScale);
         if(this.wrapMode == 2) {
            Layout.Alignment layoutAlign;
            switch(this.alignment) {
            case 0:
               layoutAlign = Layout.Alignment.ALIGN_CENTER;
               break;
            case 1:
            default:
               layoutAlign = Layout.Alignment.ALIGN_NORMAL;
               break;
            case 2:
               layoutAlign = Layout.Alignment.ALIGN_OPPOSITE;
            }

            // The layout wraps at the control width, and the block is then centred vertically.
            this.layout = new StaticLayout(this.text, this.paint, (int)this.width2, layoutAlign, 1.0F, 0.0F, false);
            this.textX = 0.0F;
            this.textY = this.height2 * 0.5F - (float)this.layout.getHeight() * 0.5F;
         } else {
            Rect bounds = new Rect();
            if(this.wrapMode == 0) {
               // Shrink-to-fit starts from the base size and leaves out textScale.
               this.paint.setTextSize(LayoutDimens.knobGap);
               this.paint.getTextBounds(s, 0, s.length(), bounds);

               // Shrink the text until it fits; give up once shrinking no longer changes its bounds
               int oldW;
               int oldH = 0;
               for(oldW = 0; bounds.width() > this.width2 || bounds.height() > this.height2; 
            		   oldW = bounds.width()) {
            	   this.paint.setTextSize(this.paint.getTextSize() * 0.7F);
            	   this.paint.getTextBounds(s, 0, s.length(), bounds);
                  // This fires when a step leaves the width or height unchanged, or on the first
                  // step if either drops to 0, since both old values start at 0. Returning leaves
                  // textX and textY from the previous layout. Example: text 200 wide in a 120-wide
                  // box is tried at about 140 and then about 98, which fits.
                  if(oldW == bounds.width() || oldH == bounds.height()) {
                     return;
                  }
                  oldH = bounds.height();
               }
            } else if(this.wrapMode == 1) {
               this.paint.getTextBounds(s, 0, s.length(), bounds);
            }

            switch(this.alignment) {
            case 0:
               this.textX = this.width2 * 0.5F - (float)bounds.width() * 0.5F;
               break;
            case 1:
               this.textX = 0.0F;
               break;
            case 2:
               this.textX = this.width2 - (float)bounds.width();
            }

            // The baseline is placed so the glyph box is centred: with height 40 and bounds from
            // -20 to 5, y = 20 + 12.5 - 5 = 27.5, which puts the glyphs between 7.5 and 32.5.
            this.textY = this.height2 * 0.5F + (float)bounds.height() * 0.5F - (float)bounds.bottom;
         }
      }
   }

   @Override
   protected final void drawContent(Canvas canvas) {
      if(this.layout != null) {
         canvas.save();
         canvas.translate(this.textX, this.textY);
         this.layout.draw(canvas);
         canvas.restore();
      } else {
         // Without a layout, the single line is drawn with its baseline at textY.
         canvas.drawText(this.text, this.textX, this.textY, this.paint);
      }

   }
}
