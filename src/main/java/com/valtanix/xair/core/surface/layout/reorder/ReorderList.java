/*
 * Keeps an ordered list of LabeledFader rows stacked vertically, and lets a press on a row's
 * handle drag that row to a new slot. onTouchDown picks the row under the finger. onTouchMove
 * starts a drag once the finger moves more than bigGap, then moves the row and computes a drop
 * slot with an indicator bar. onTouchUp moves the row in the list, renumbers every fader value,
 * lays the rows out again and reports both indexes to the RangeListener. ReorderPanel reads
 * dragIndex and dragging to decide whether the list or the scroller owns a gesture.
 */
package com.valtanix.xair.core.surface.layout.reorder;

import android.graphics.Canvas;
import android.graphics.RectF;

import com.valtanix.xair.core.surface.backend.BaseSurface;
import com.valtanix.xair.core.surface.listener.IndexListener;
import com.valtanix.xair.core.surface.listener.PressListener;
import com.valtanix.xair.core.surface.listener.RangeListener;
import com.valtanix.xair.core.surface.overlay.TouchControl;
import com.valtanix.xair.core.surface.style.LayoutDimens;
import com.valtanix.xair.core.surface.style.ThemePaints;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class ReorderList extends TouchControl implements IndexListener, PressListener {
   private RangeListener reorderCallback;
   /**
    * A raw list, but clearData, layoutItems, draw and onTouchUp cast each entry to LabeledFader,
    * so only LabeledFader rows may be added.
    */
   public final List items = new ArrayList();
   private TouchControl draggedItem = null;
   private IndexListener indexListener;
   public PressListener selectionListener;
   private float itemWidth = 0.0F;
   /**
    * The index of the pressed row, or -1 when the last press hit no handle.
    */
   int dragIndex = -1;
   /**
    * The slot the row would drop into, counted in the list before removal, or -1 when none has
    * been computed.
    */
   private int dropIndex = -1;
   boolean dragging = false;
   private boolean touchActive = false;
   private RectF dropIndicator = new RectF();
   private float dragOffset;
   private float touchY;
   /**
    * The dragged row's original top and height, saved at press, so drop slots are measured against
    * where the row was rather than where it is being dragged.
    */
   private float dragItemTop;
   private float dragItemHeight;

   public ReorderList(BaseSurface surface, RangeListener reorderCallback) {
      super(surface, true, false);
      this.reorderCallback = reorderCallback;
   }

   @Override
   public final void clearData() {
      Iterator it = this.items.iterator();

      while(it.hasNext()) {
         ((LabeledFader)it.next()).clearData();
      }

   }

   /**
    * The height argument is ignored. layoutItems derives height2 from the item count, and that
    * value goes to the superclass.
    */
   @Override
   public final void setBounds(float x, float y, float width, float height) {
      this.x2 = x;
      this.y2 = y;
      this.width2 = width;
      this.layoutItems();
      super.setBounds(x, y, width, this.height2);
   }

   @Override
   protected final void onLayout() {
   }

   private void layoutItems() {
      float itemHeight = LayoutDimens.faderHalfLength;
      float spacing = LayoutDimens.thumbSpacing;
      float startY = this.y2;
      int count = this.items.size();
      // For example, 3 rows of height 100 with spacing 10 give 2*10 + 3*100 = 320.
      this.height2 = (float)(count - 1) * spacing + (float)count * itemHeight;
      float top = startY;
      Iterator it = this.items.iterator();

      while(it.hasNext()) {
         LabeledFader item = (LabeledFader)it.next();
         item.setBounds(this.x2, top, this.width2, itemHeight);
         top += itemHeight + spacing;
      }

      if (this.items.size() > 0) {
         LabeledFader first = (LabeledFader)this.items.get(0);
         // The grab width runs from the row's left edge to the handle bars' right edge, so only
         // presses on the handle start a drag.
         this.itemWidth = first.upperBar.right - first.x2;
      }

      this.dropIndicator.left = this.x2;
      this.dropIndicator.right = this.x2 + this.width2;
   }

   @Override
   public final boolean onTouchDown(float x, float y) {
      boolean handled = false;
      // Incoming coordinates are relative to this control; they are made absolute to compare with
      // the item bounds.
      float touchX = this.x2 + x;
      float touchYAbs = this.y2 + y;
      this.touchActive = true;
      this.dragIndex = -1;

      for(int i = 0; i < this.items.size(); ++i) {
         TouchControl item = (TouchControl)this.items.get(i);
         if (item.x2 <= touchX && item.y2 <= touchYAbs && this.itemWidth + item.x2 >= touchX && item.height2 + item.y2 >= touchYAbs) {
            this.dragIndex = i;
            this.draggedItem = item;
            this.dragItemTop = item.y2;
            this.dragItemHeight = item.height2;
         }
      }

      if (this.dragIndex != -1) {
         handled = true;
         // Remembers where the press was, to measure the drag threshold on later moves.
         this.touchY = touchYAbs;
      }

      return handled;
   }

   @Override
   public final void onTouchMove(float x, float y) {
      // A later press that found no row leaves dragIndex at -1; the tracked finger then moves nothing.
      if (this.touchActive && this.dragIndex != -1) {
         // The first move beyond bigGap only switches into dragging and records the offset. Later
         // moves reposition the row.
         if (this.dragging || Math.abs(this.touchY - (this.y2 + y)) > LayoutDimens.bigGap) {
            if (this.dragging) {
               TouchControl dragged = (TouchControl)this.items.get(this.dragIndex);
               // The row keeps the offset it had from the finger at drag start and is clamped so
               // its top never goes above 0.
               dragged.setBounds(dragged.x2, Math.max(this.y2 + y + this.dragOffset, 0.0F), dragged.width2, dragged.height2);
               this.dropIndex = -1;

               // The drop slot is the first item whose vertical midpoint lies below the finger.
               int i;
               for(i = 0; i < this.items.size(); ++i) {
                  boolean found;
                  float top;
                  float height;
                  if (i == this.dragIndex) {
                     top = this.dragItemTop;
                     height = this.dragItemHeight;
                     found = false;
                  } else {
                     TouchControl item = (TouchControl)this.items.get(i);
                     top = item.y2;
                     height = item.height2;
                     found = false;
                  }

                  // For example, with rows at tops 0 and 110, height 100, and the finger at 120:
                  // row 0's midpoint 50 fails, row 1's midpoint 160 passes. So dropIndex is 1 and
                  // the indicator fills the spacing just above row 1.
                  if (this.y2 + y < top + 0.5F * height) {
                     found = true;
                     this.dropIndex = i;
                     this.dropIndicator.top = top - LayoutDimens.thumbSpacing;
                     this.dropIndicator.bottom = top;
                  }

                  if (found) {
                     break;
                  }
               }

               // No slot found: drop after the last item.
               if (this.dropIndex == -1) {
                  i = this.items.size();
                  this.dropIndex = i;
                  // A valid dragIndex means at least one row exists, so i - 1 is in range.
                  TouchControl last = (TouchControl)this.items.get(i - 1);
                  this.dropIndicator.top = last.y2 + last.height2;
                  this.dropIndicator.bottom = this.dropIndicator.top + LayoutDimens.thumbSpacing;
                  return;
               }
            } else {
               this.dragging = true;
               // Row top minus absolute finger y, so the row stays at the same distance from the
               // finger while it moves.
               this.dragOffset = ((TouchControl)this.items.get(this.dragIndex)).y2 - y - this.y2;
               return;
            }
         }
      }

   }

   @Override
   public final void onTouchUp(float x, float y) {
      this.draggedItem = null;
      if (this.dragIndex != -1 && this.dropIndex != -1) {
         // Removing a row that sits above the target shifts the later slots up by one. With rows
         // A, B, C, D, dragging A to slot 3 becomes index 2, giving B, C, A, D.
         if (this.dropIndex > this.dragIndex) {
            --this.dropIndex;
         }

         LabeledFader moved = (LabeledFader)this.items.get(this.dragIndex);
         this.items.remove(this.dragIndex);
         this.items.add(this.dropIndex, moved);

         for(int i = 0; i < this.items.size(); ++i) {
            LabeledFader item = (LabeledFader)this.items.get(i);
            // Fader values are renumbered so each equals its row's new position.
            item.cell.value = i;
         }

         this.layoutItems();
         if (this.reorderCallback != null) {
            // The callback receives the original index and the adjusted final index.
            this.reorderCallback.onRangeChanged(this.dragIndex, this.dropIndex);
         }

         this.dragging = false;
         this.dropIndex = -1;
         this.dropIndicator.top = 0.0F;
         this.dropIndicator.bottom = 0.0F;
         this.invalidate();
      }

      this.dragging = false;
      this.touchActive = false;
   }

   @Override
   public final void draw(Canvas canvas) {
      Iterator it = this.items.iterator();

      while(it.hasNext()) {
         ((LabeledFader)it.next()).draw(canvas);
      }

      // The dragged row is drawn a second time so it appears above the neighbours it overlaps.
      if (this.draggedItem != null) {
         this.draggedItem.draw(canvas);
      }

      // The indicator is drawn every frame. It has zero height until a drag sets it and again
      // after a drop resets it.
      canvas.drawRect(this.dropIndicator, ThemePaints.infoPaint);
   }

   @Override
   public final void onIndexPressed(int index) {
      if (this.selectionListener != null) {
         // Row presses are passed on only when a selection listener has been set.
         this.selectionListener.onIndexPressed(index);
      }

   }

   @Override
   public final void onIndexSelected(int index) {
      if (this.indexListener != null) {
         this.indexListener.onIndexSelected(index);
      }

   }
}
