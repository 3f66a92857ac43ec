/*
 * Builds, lays out, draws and routes touches for a solo and monitor page. The left outlined block
 * holds two level meters, the solo channel and solo bus selectors with a knob beneath them, and a
 * PFL Dim toggle with a second knob. The right outlined block, headed Monitor, holds the Dim and
 * Mono toggles, a knob and a monitor selector. update clears every control's data except the
 * labels, and layout sets all bounds, so it must run before draw. monitorLabel has package access
 * and is enabled or disabled by PflToggleListener together with the rest of the right block.
 */
package com.valtanix.xair.core.surface.page;

import android.graphics.Canvas;
import android.view.MotionEvent;

import com.valtanix.xair.core.surface.backend.BaseSurface;
import com.valtanix.xair.core.surface.controls.KnobSurface;
import com.valtanix.xair.core.surface.controls.ListSelector;
import com.valtanix.xair.core.surface.controls.TextLabel;
import com.valtanix.xair.core.surface.controls2.ToggleButton;
import com.valtanix.xair.core.surface.meter.LabeledMeter;
import com.valtanix.xair.core.surface.overlay.OutlineFrame;
import com.valtanix.xair.core.surface.style.LayoutDimens;
import com.valtanix.xair.core.surface.style.ThemePaints;

public final class SoloMonitorPanel extends SurfacePage {
   TextLabel monitorLabel;
   public ToggleButton dimStrip;
   public ListSelector soloBusStrip;
   public LabeledMeter meterLeft;
   public KnobSurface monoToggles;
   public ListSelector soloChannelStrip;
   public ToggleButton monoDim;
   public LabeledMeter meterRight;
   public KnobSurface pflToggles;
   public ListSelector monitorStrip;
   private TextLabel soloChannelLabel;
   private TextLabel soloBusLabel;
   public ToggleButton pflDim;
   private OutlineFrame[] bars;
   public KnobSurface dimToggles;

   public SoloMonitorPanel(BaseSurface s) {
      super(s);
      this.bars = new OutlineFrame[2];
      this.pflDim = new ToggleButton(this.surface, "PFL Dim");
      this.pflToggles = new KnobSurface(this.surface);
      this.meterLeft = new LabeledMeter(this.surface);
      this.meterRight = new LabeledMeter(this.surface);
      this.soloChannelLabel = new TextLabel(this.surface, "Solo Channel");
      this.soloBusLabel = new TextLabel(this.surface, "Solo Bus  ");
      this.monitorLabel = new TextLabel(this.surface, "Monitor");
      this.soloChannelStrip = new ListSelector(this.surface);
      this.soloBusStrip = new ListSelector(this.surface);
      this.monoToggles = new KnobSurface(this.surface);
      this.monoDim = new ToggleButton(this.surface, "Mono");
      this.dimToggles = new KnobSurface(this.surface);
      this.dimStrip = new ToggleButton(this.surface, "Dim");
      this.monitorStrip = new ListSelector(this.surface);

      for(int i = 0; i < this.bars.length; ++i) {
         this.bars[i] = new OutlineFrame();
      }

   }

   @Override
   public final void update() {
      this.meterLeft.clearData();
      this.meterRight.clearData();
      this.soloChannelStrip.clearData();
      this.soloBusStrip.clearData();
      this.monoToggles.clearData();
      this.monoDim.clearData();
      this.dimToggles.clearData();
      this.dimStrip.clearData();
      this.monitorStrip.clearData();
      this.pflDim.clearData();
      this.pflToggles.clearData();
   }

   @Override
   public final void layout() {
      float cellW = LayoutDimens.faderTrackLength;
      float cellH = LayoutDimens.faderHalfLength;
      float meterH = LayoutDimens.meterScaledLength;
      float meterW = LayoutDimens.meterLength;
      // Both spacings scale with screen density: 12 density units for gap and 35 for wideGap.
      float gap = 12.0F * LayoutDimens.density;
      float wideGap = 35.0F * LayoutDimens.density;
      // Centres the content by subtracting half of 2·wideGap + 6·cellW + 3·gap from the page
      // centre. With density 1, cellW 100 and width 1000, the total is 70 + 600 + 36 = 706, so sx
      // = 500 - 353 = 147.
      float sx = this.width * 0.5F - (2.0F * wideGap + 6.0F * cellW + 3.0F * gap) * 0.5F;
      float y;
      // bars[0] frames the two meters and both solo columns. Its width adds two meter widths, two
      // gaps, four spacings and two cells, and its last argument is the page height minus one gap.
      this.bars[0].setBounds(
              sx - LayoutDimens.thumbSpacing,
              gap - LayoutDimens.thumbSpacing,
              2.0F * LayoutDimens.thumbPadding + 2.0F * gap + 4.0F * LayoutDimens.thumbSpacing + 2.0F * cellW,
              this.height - gap);
      // Meters are thumbPadding wide and span the page height less one gap at the top and one at
      // the bottom. meterRight copies meterLeft's stored height so the two meters always match.
      this.meterLeft.setBounds(sx, gap, LayoutDimens.thumbPadding, this.height - (2.0F * gap));
      this.meterRight.setBounds(sx + (LayoutDimens.thumbPadding + LayoutDimens.thumbSpacing), gap, LayoutDimens.thumbPadding, this.meterLeft.height);
      // sx moves past both meters and one gap to the first solo column: two thumbPadding widths,
      // one spacing and one gap.
      sx = sx + (LayoutDimens.thumbPadding + LayoutDimens.thumbSpacing) + (LayoutDimens.thumbPadding + gap);
      this.soloChannelLabel.setBounds(sx, gap, cellW, cellH * 0.5F);
      y = this.soloChannelLabel.height + LayoutDimens.thumbSpacing + gap;
      this.soloChannelStrip.setBounds(sx, y, cellW, cellH);
      y += cellH + gap;
      this.soloBusLabel.setBounds(sx, y, cellW, cellH * 0.5F);
      y += this.soloBusLabel.height + LayoutDimens.thumbSpacing;
      this.soloBusStrip.setBounds(sx, y, cellW, cellH);
      y += cellH + gap;
      // The solo knob goes one gap below the bus selector and is sized meterLength by
      // meterScaledLength rather than by cell size.
      this.monoToggles.setBounds(sx, y, meterW, meterH);
      sx += cellW + gap;
      // The second column lines its top up with the solo channel selector, not with the label
      // above it, so the PFL Dim toggle sits level with that selector.
      y = this.soloChannelStrip.y;
      this.pflDim.setBounds(sx, y, cellW, cellH);
      y += cellH + gap;
      this.pflToggles.setBounds(sx, y, meterW, meterH);
      // A gap of four gaps separates the left frame's content from the Monitor block.
      sx += 4.0F * gap + cellW;
      // The frame height is 1.5 cells plus the knob height, four gaps and two spacings, which
      // covers the label, the Dim toggle and the knob stacked in the first Monitor column.
      this.bars[1].setBounds(
              sx - LayoutDimens.thumbSpacing,
              gap - LayoutDimens.thumbSpacing,
              2.0F * cellW + gap + 3.0F * LayoutDimens.thumbSpacing,
              1.5F * cellH + meterH + 4.0F * gap + 2.0F * LayoutDimens.thumbSpacing);
      // The Monitor label spans both columns of the right block: two cells plus the gap between
      // them.
      this.monitorLabel.setBounds(sx, gap, 2.0F * cellW + gap, cellH * 0.5F);
      y = this.monitorLabel.height + gap + gap;
      this.dimStrip.setBounds(sx, y, cellW, cellH);
      y += cellH + gap;
      this.dimToggles.setBounds(sx, y, meterW, meterH);
      sx += cellW + gap;
      // monoDim reuses dimStrip's y (label height plus two gaps). monitorStrip sits one cell plus
      // one gap below that, which is the same y as dimToggles.
      this.monoDim.setBounds(sx, this.monitorLabel.height + gap + gap, cellW, cellH);
      this.monitorStrip.setBounds(sx, gap + cellH + (this.monitorLabel.height + gap + gap), cellW, cellH);
   }

   @Override
   public final void draw(Canvas canvas) {
      // The background is painted first, then the frames, then the controls, so that the controls
      // end up on top.
      canvas.drawRect(0.0F, 0.0F, this.width, this.height, ThemePaints.labelTextPaint);

      for(OutlineFrame bar : this.bars) {
         bar.draw(canvas);
      }

      this.meterLeft.draw(canvas);
      this.meterRight.draw(canvas);
      this.soloChannelStrip.draw(canvas);
      this.soloBusStrip.draw(canvas);
      this.monoToggles.draw(canvas);
      this.monoDim.draw(canvas);
      this.dimToggles.draw(canvas);
      this.dimStrip.draw(canvas);
      this.monitorStrip.draw(canvas);
      this.soloChannelLabel.draw(canvas);
      this.soloBusLabel.draw(canvas);
      this.monitorLabel.draw(canvas);
      this.pflDim.draw(canvas);
      this.pflToggles.draw(canvas);
   }

   @Override
   public final boolean handleTouch(MotionEvent event) {
      // Labels and meters get no touches. Every other control is offered each event, and true is
      // always returned.
      this.soloChannelStrip.onTouchEvent2(event);
      this.soloBusStrip.onTouchEvent2(event);
      this.monoToggles.onTouchEvent2(event);
      this.monoDim.onTouchEvent2(event);
      this.dimToggles.onTouchEvent2(event);
      this.dimStrip.onTouchEvent2(event);
      this.monitorStrip.onTouchEvent2(event);
      this.pflDim.onTouchEvent2(event);
      this.pflToggles.onTouchEvent2(event);
      return true;
   }
}
