/*
 * Wraps a ReorderList in a vertically flickable container so a long list can scroll, and decides
 * for each touch event whether it reorders or scrolls. Each event first reaches the list in the
 * container's child coordinates. If the list has picked a row or is dragging, the fling stops and
 * nothing else sees the event. Otherwise the container gets it in parent coordinates. The fader
 * rows get it only while the container holds a touch that is not a scroll drag. During a scroll,
 * or with no touch, their presses are reset.
 */
package com.valtanix.xair.core.surface.layout.reorder;

import android.graphics.Canvas;
import android.view.MotionEvent;

import com.valtanix.xair.core.surface.backend.BaseSurface;
import com.valtanix.xair.core.surface.layout2.VerticalFlickSurface;
import com.valtanix.xair.core.surface.listener.RangeListener;
import com.valtanix.xair.core.surface.overlay.TouchControl;

import java.util.Iterator;

public final class ReorderPanel extends TouchControl {
   /**
    * Field initializers run after the superclass constructor, so the inherited surface field is
    * already set here.
    */
   private final VerticalFlickSurface container = new VerticalFlickSurface(surface);
   public final ReorderList reorderList;

   public ReorderPanel(BaseSurface surface, RangeListener reorderCallback) {
      super(surface, true, false);
      this.reorderList = new ReorderList(surface, reorderCallback);
      this.container.addChild(this.reorderList);
   }

   @Override
   public final void clearData() {
      this.reorderList.clearData();
      this.container.clearData();
   }

   @Override
   protected final void onLayout() {
      ReorderList list = this.reorderList;
      // ReorderList.setBounds ignores this height and computes its own from the item count.
      list.setBounds(this.x2, this.y2, this.width2, 1.0F);
      this.container.setBounds(this.x2, this.y2, this.width2, this.height2);
   }

   @Override
   public final void draw(Canvas canvas) {
      this.container.draw(canvas);
   }

   @Override
   public final boolean onTouchEvent2(MotionEvent event) {
      this.container.toChildCoords(event);
      this.reorderList.onTouchEvent2(event);
      ReorderList list = this.reorderList;
      boolean reordering;
      if(!list.dragging && list.dragIndex == -1) {
         reordering = false;
      } else {
         reordering = true;
      }

      // While the list holds an item, it owns the gesture and scrolling stops.
      if (reordering) {
         // Stopping the fling keeps the list from scrolling under a row being dragged.
         this.container.stopFling();
      } else {
         this.container.toParentCoords(event);
         this.container.onTouchEvent2(event);
         // A scroll drag or a lifted finger must not leave any fader looking pressed.
         if (this.container.dragging || !this.container.touchActive) {
            Iterator it = this.reorderList.items.iterator();

            while(it.hasNext()) {
               ((LabeledFader)it.next()).cell.resetPress();
            }
         } else {
            this.container.toChildCoords(event);
            Iterator it = this.reorderList.items.iterator();

            while(it.hasNext()) {
               ((LabeledFader)it.next()).onTouchEvent2(event);
            }

            // Converts the event back so the coordinate changes stay paired around each consumer.
            this.container.toParentCoords(event);
         }
      }

      // Claims every event, whichever path handled it.
      return true;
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
