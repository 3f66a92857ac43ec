/*
 * Shows a scrolling column of 64 fader cells, one per index, keeps at most one of them marked
 * selected, and keeps that selection in step with an optional ValueNode. Each cell has the grid as
 * its IndexListener, so a tap reaches onIndexSelected. That method selects the index and pushes it
 * to the node, tagged with the grid as source. A change arriving from the node selects and scrolls
 * to the index. Touch goes to the container, and the grid, as the container's listener, forwards
 * events to every cell. While the container drags, the presses of all cells are reset.
 */
package com.valtanix.xair.core.surface.layout.selector;

import android.graphics.Canvas;
import android.view.MotionEvent;

import com.valtanix.xair.core.data.binding.ChangeListener;
import com.valtanix.xair.core.data.binding.ValueNode;
import com.valtanix.xair.core.surface.backend.BaseSurface;
import com.valtanix.xair.core.surface.fader2.FaderSurface;
import com.valtanix.xair.core.surface.layout2.VerticalFlickSurface;
import com.valtanix.xair.core.surface.listener.IndexListener;
import com.valtanix.xair.core.surface.listener.PressListener;
import com.valtanix.xair.core.surface.listener.TouchListener;
import com.valtanix.xair.core.surface.overlay.TouchControl;
import com.valtanix.xair.core.surface.style.LayoutDimens;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class SelectorGrid extends TouchControl implements ChangeListener, IndexListener, TouchListener {
   public ValueNode dataSource;
   private final VerticalFlickSurface container = new VerticalFlickSurface(this.surface);
   public final List<FaderSurface> cells = new ArrayList();
   private int selectedIndex = -1;
   public PressListener selectionListener;

   @Override
   public final void onChange(Object newValue, Object source, Object extra) {
      // The value must be an Integer; a null would throw when unboxed in select.
      Integer index = (Integer)newValue;
      // Ignore changes this grid published itself.
      if (source != this) {
         this.select(index);
         this.syncContainerSelection(index);
      }

   }

   public SelectorGrid(BaseSurface surface) {
      super(surface, true, false);
      this.container.listener = this;

      // Builds 64 unlabelled cells, each with its own index as value.
      for(int i = 0; i < 64; ++i) {
         FaderSurface cell = new FaderSurface(surface, "", this);
         cell.value = i;
         this.container.addChild(cell);
         this.cells.add(cell);
      }

      // The grid starts with index 0 selected, before any data source is attached.
      this.select(0);
   }

   public final void select(int index) {
      // Selecting the current index again does nothing. An out-of-range index is stored but marks
      // no cell, so select(-1) clears the highlight.
      if (this.selectedIndex != index) {
         int count = this.cells.size();
         if (this.selectedIndex >= 0 && this.selectedIndex < count) {
            FaderSurface previous = (FaderSurface)this.cells.get(this.selectedIndex);
            previous.setSelected(false);
         }

         this.selectedIndex = index;
         if (index >= 0 && index < count) {
            FaderSurface current = (FaderSurface)this.cells.get(index);
            current.setSelected(true);
         }
      }

   }

   @Override
   public final void clearData() {
      if (this.dataSource != null) {
         // Stops receiving node changes; the dataSource reference itself stays set.
         this.dataSource.removeListener(this);
      }

      this.container.clearData();
   }

   @Override
   protected final void onLayout() {
      float left = this.x2;
      float top = this.y2;
      float itemHeight = LayoutDimens.faderHalfLength;
      float spacing = LayoutDimens.thumbSpacing;

      // The loop header advances top after each cell, stacking the cells from y2 at a stride of
      // itemHeight + spacing.
      for(Iterator it = this.cells.iterator(); it.hasNext(); top += itemHeight + spacing) {
         FaderSurface cell = (FaderSurface)it.next();
         cell.setBounds(left, top, this.width2, itemHeight);
      }

      this.container.setBounds(this.x2, this.y2, this.width2, this.height2);
      // Cell positions have just changed, so the container scrolls to the selected cell again.
      this.syncContainerSelection(this.selectedIndex);
   }

   @Override
   public final void draw(Canvas canvas) {
      this.container.draw(canvas);
   }

   @Override
   public final boolean onTouchEvent2(MotionEvent event) {
      this.container.onTouchEvent2(event);
      // Checked after the container has seen the event, so a drag that has just begun already
      // cancels the cell presses.
      if (this.container.dragging) {
         Iterator it = this.cells.iterator();

         while(it.hasNext()) {
            FaderSurface cell = (FaderSurface)it.next();
            cell.resetPress();
         }
      }

      return false;
   }

   @Override
   public final void onTouchEvent(MotionEvent event) {
      Iterator it = this.cells.iterator();

      while(it.hasNext()) {
         FaderSurface cell = (FaderSurface)it.next();
         cell.onTouchEvent2(event);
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
   public final void onIndexSelected(int index) {
      this.select(index);
      if (this.dataSource != null) {
         // Passing this as source lets onChange drop the echo of this update.
         this.dataSource.update(index, this);
      }

   }

   private void syncContainerSelection(int index) {
      // Out-of-range indexes leave the scroll position unchanged.
      if (index >= 0 && index < this.cells.size()) {
         this.container.scrollToChild(index);
      }

   }
}
