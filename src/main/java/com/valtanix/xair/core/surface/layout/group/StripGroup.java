/*
 * Builds one toggle button per channel settings entry, binds each to the node at the same index,
 * and adds it both to a Grid for sizing and to a vertically flickable container for scrolling and
 * drawing. Drawing and raw touch go to the container. The group registers itself as the
 * container's TouchListener, and its onTouchEvent hands each event to every strip.
 */
package com.valtanix.xair.core.surface.layout.group;

import android.graphics.Canvas;
import android.view.MotionEvent;

import com.valtanix.xair.core.data.channel.settings.ChannelSettingsBase;
import com.valtanix.xair.core.data.binding.Node;
import com.valtanix.xair.core.surface.backend.BaseSurface;
import com.valtanix.xair.core.surface.controls2.ToggleButton;
import com.valtanix.xair.core.surface.geometry.Grid;
import com.valtanix.xair.core.surface.layout2.VerticalFlickSurface;
import com.valtanix.xair.core.surface.listener.TouchListener;
import com.valtanix.xair.core.surface.overlay.TouchControl;
import com.valtanix.xair.core.surface.style.LayoutDimens;

public final class StripGroup extends TouchControl implements TouchListener {
   private final Grid layout;
   private final VerticalFlickSurface container;
   private final ToggleButton[] strips;

   public StripGroup(BaseSurface surface, ChannelSettingsBase[] settings, Node[] nodes) {
      super(surface, false, false);
      this.layout = new Grid();
      this.container = new VerticalFlickSurface(surface);
      this.container.listener = this;
      // The array is sized from settings, and nodes is read at the same indexes, so a nodes array
      // shorter than settings throws ArrayIndexOutOfBoundsException here.
      this.strips = new ToggleButton[settings.length];

      for(int i = 0; i < this.strips.length; ++i) {
         // The button label comes from the settings object's toString.
         ToggleButton strip = new ToggleButton(surface, settings[i].toString());
         strip.bind(nodes[i]);
         this.container.addChild(strip);
         this.layout.addChild(strip);
         this.strips[i] = strip;
      }

   }

   @Override
   public final void clearData() {
      this.container.clearData();
   }

   @Override
   protected final void onLayout() {
      float halfLength = LayoutDimens.faderHalfLength;
      float trackLength = LayoutDimens.faderTrackLength;
      // The grid gets the fader track length and half length as its cell size, and is laid out
      // from this control's origin across its width. The container then takes the full bounds so
      // it can scroll the cells inside them.
      this.layout.setCellSize(trackLength, halfLength);
      this.layout.layout(this.x2, this.y2, this.width2);
      this.container.setBounds(this.x2, this.y2, this.width2, this.height2);
   }

   @Override
   public final void draw(Canvas canvas) {
      this.container.draw(canvas);
   }

   @Override
   public final boolean onTouchEvent2(MotionEvent event) {
      this.container.onTouchEvent2(event);
      // Returns false whatever the container did with the event.
      return false;
   }

   @Override
   public final void onTouchEvent(MotionEvent event) {
      ToggleButton[] strips = this.strips;

      for(int i = 0; i < strips.length; ++i) {
         ToggleButton strip = strips[i];
         // Every strip receives the same event with no hit test at this level.
         strip.onTouchEvent2(event);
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
}
