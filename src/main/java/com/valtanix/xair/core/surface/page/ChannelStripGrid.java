/*
 * Builds, lays out, draws and routes touches for eight strips set out as two rows of four. Each
 * strip is a caption label, a channel selector and a name input limited to 12 characters, with an
 * outline frame around them. The constructor gives every selector the same index listener and
 * every input one shared name filter. layout must run before draw so that the frames and controls
 * have bounds. update calls clearData on the selectors and inputs but not on the labels or frames.
 */
package com.valtanix.xair.core.surface.page;

import android.graphics.Canvas;
import android.view.MotionEvent;

import com.valtanix.xair.core.surface.backend.BaseSurface;
import com.valtanix.xair.core.surface.controls.TextInputSurface;
import com.valtanix.xair.core.surface.controls.TextLabel;
import com.valtanix.xair.core.surface.controls2.ChannelSelector;
import com.valtanix.xair.core.surface.overlay.OutlineFrame;
import com.valtanix.xair.core.surface.ui.NameCharFilter;
import com.valtanix.xair.core.surface.listener.IndexListener;
import com.valtanix.xair.core.surface.style.LayoutDimens;
import com.valtanix.xair.core.surface.style.ThemePaints;

public final class ChannelStripGrid extends SurfacePage {
   private OutlineFrame[] bars;
   public TextLabel[] labels;
   public ChannelSelector[] knobs;
   public TextInputSurface[] buttons;

   /**
    * All four arrays have exactly eight slots, which matches the fixed loop bound of 8 in update,
    * draw and handleTouch and the two loops of 4 in layout, so changing the strip count means
    * changing all of them together.
    */
   public ChannelStripGrid(BaseSurface s, IndexListener listener) {
      super(s);
      this.bars = new OutlineFrame[8];
      this.labels = new TextLabel[8];
      this.knobs = new ChannelSelector[8];
      this.buttons = new TextInputSurface[8];
      NameCharFilter filter = new NameCharFilter();

      for(int i = 0; i < 8; ++i) {
         this.bars[i] = new OutlineFrame();
         this.labels[i] = new TextLabel(this.surface, "");
         this.knobs[i] = new ChannelSelector(this.surface, "", i);
         this.knobs[i].valueListener = listener;
         this.buttons[i] = new TextInputSurface(this.surface, "");
         // Every input shares this single NameCharFilter instance, so any state the filter holds
         // is common to all eight name fields.
         this.buttons[i].filter = filter;
         this.buttons[i].maxLength = 12;
      }

   }

   @Override
   public final void update() {
      for(int i = 0; i < 8; ++i) {
         this.buttons[i].clearData();
         this.knobs[i].clearData();
      }

   }

   @Override
   public final void layout() {
      // Horizontal gap: the width left after four track lengths, split into five equal gaps (one
      // at each edge and three between strips). For example, width 1000 and track length 200 give
      // x = (1000 - 800) / 5 = 40, so the strips start at 40, 280, 520 and 760.
      float x = (this.width - 4.0F * LayoutDimens.faderTrackLength) / 5.0F;
      // Top margin of the first row: the height left after six times (half-length minus spacing),
      // divided by three.
      float y = (this.height - (LayoutDimens.faderHalfLength - LayoutDimens.thumbSpacing) * 6.0F) / 3.0F;
      float sx = x;

      for(int i = 0; i < 4; ++i) {
         this.layoutStrip(i, sx, y);
         sx += LayoutDimens.faderTrackLength + x;
      }

      // This sets y to 2y + 3 × halfLength, so the second row starts one more margin plus three
      // half-lengths below the first row's top.
      y += y + 3.0F * LayoutDimens.faderHalfLength;
      sx = x;

      for(int ix = 4; ix < 8; ++ix) {
         this.layoutStrip(ix, sx, y);
         sx += LayoutDimens.faderTrackLength + x;
      }

   }

   private void layoutStrip(int ix, float sx, float y) {
      this.labels[ix].setBounds(sx, y, LayoutDimens.faderTrackLength, LayoutDimens.faderHalfLength * 0.5F);
      // The selector's top is taken from the label's stored height plus one spacing. The label's
      // height is read back rather than recomputed, so the selector sits under whatever height
      // setBounds actually recorded.
      float rowY = this.labels[ix].height + LayoutDimens.thumbSpacing + y;
      this.knobs[ix].setBounds(sx, rowY, LayoutDimens.faderTrackLength, LayoutDimens.faderHalfLength);
      rowY += LayoutDimens.faderHalfLength + LayoutDimens.thumbSpacing;
      this.buttons[ix].setBounds(sx, rowY, LayoutDimens.faderTrackLength, LayoutDimens.faderHalfLength);
      // Frame spans from the label's top down to the bottom of the name input.
      this.bars[ix].setBounds2(
              sx - LayoutDimens.thumbSpacing,
              y - LayoutDimens.thumbSpacing,
              LayoutDimens.faderTrackLength + sx + LayoutDimens.thumbSpacing,
              rowY + LayoutDimens.faderHalfLength + LayoutDimens.thumbSpacing);
   }

   @Override
   public final void draw(Canvas canvas) {
      // The background is filled first so that the frames and controls paint over it.
      canvas.drawRect(0.0F, 0.0F, this.width, this.height, ThemePaints.labelTextPaint);

      for(int i = 0; i < 8; ++i) {
         this.bars[i].draw(canvas);
         this.labels[i].draw(canvas);
         this.knobs[i].draw(canvas);
         this.buttons[i].draw(canvas);
      }

   }

   @Override
   public final boolean handleTouch(MotionEvent event) {
      // Every selector and input is offered every event whether or not another control used it.
      // Labels and frames get no events, and the method returns false no matter what the controls
      // do.
      for(int i = 0; i < 8; ++i) {
         this.knobs[i].onTouchEvent2(event);
         this.buttons[i].onTouchEvent2(event);
      }

      return false;
   }
}
