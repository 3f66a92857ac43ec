/*
 * Lays out and draws a "Mute System" panel: a label above one row holding the Hard Mutes and DCA
 * Groups toggles, framed by an outline. It builds the same nested column and row layout as the
 * MIDI panel, and draws, forwards touches to and clears data on its child controls in turn.
 */
package com.valtanix.xair.core.surface.routing;

import android.graphics.Canvas;
import android.view.MotionEvent;

import com.valtanix.xair.core.surface.backend.BaseSurface;
import com.valtanix.xair.core.surface.controls2.ToggleButton;
import com.valtanix.xair.core.surface.controls.TextLabel;
import com.valtanix.xair.core.surface.geometry.ColumnLayout;
import com.valtanix.xair.core.surface.geometry.PairElement;
import com.valtanix.xair.core.surface.geometry.PaddedElement;
import com.valtanix.xair.core.surface.geometry.RowLayout;
import com.valtanix.xair.core.surface.geometry.StackLayout;
import com.valtanix.xair.core.surface.geometry.model.FloatPoint;
import com.valtanix.xair.core.surface.overlay.OutlineFrame;
import com.valtanix.xair.core.surface.overlay.TouchControl;
import com.valtanix.xair.core.surface.style.LayoutDimens;

public final class MuteGroupsSurface extends TouchControl {

  // region |OTHER FIELDS|
  private final TextLabel muteSystemSection;
  public final ToggleButton dcaGroups;
  public final ToggleButton hardMutes;
  private final OutlineFrame background;
  private final StackLayout root;
  private final StackLayout groupsRoot;
  /* endregion |OTHER FIELDS| */

  public MuteGroupsSurface(BaseSurface root) {
    super(root, true, false);

    this.muteSystemSection = new TextLabel(this.surface, "Mute System");
    this.dcaGroups = new ToggleButton(this.surface, "DCA Groups");
    this.hardMutes = new ToggleButton(this.surface, "Hard Mutes");

    this.background = new OutlineFrame();

    this.root = new ColumnLayout(4, LayoutDimens.thumbSpacing);
    this.groupsRoot = new ColumnLayout(4, LayoutDimens.thumbSpacing);

    this.root.addChild(this.muteSystemSection);

    var groups = new RowLayout(4, LayoutDimens.thumbSpacing);
    // Hard Mutes is added before DCA Groups; draw and touch handling use the same order.
    groups.addChild(this.hardMutes);
    groups.addChild(this.dcaGroups);
    groups.finish();
    this.groupsRoot.addChild(groups);
    this.groupsRoot.finish();

    this.root.addChild(this.groupsRoot);
    this.root.finish();
  }

  @Override public final void clearData() {
    this.dcaGroups.clearData();
    this.hardMutes.clearData();
  }

  @Override public final FloatPoint getOffset() {
    return this.root.getOffset();
  }

  @Override protected final void onLayout() {
    // Finishes the outer column again, pads it and pairs it with the frame across the control's
    // bounds.
    new PairElement(
        new PaddedElement(this.root.finish()).applyPadding(),
        this.background).setBounds(this.x2, this.y2, this.width2, this.height2);
  }

  @Override public final void draw(Canvas c) {
    // The frame is drawn first so the label and toggles paint on top.
    this.background.draw(c);
    this.muteSystemSection.draw(c);
    this.hardMutes.draw(c);
    this.dcaGroups.draw(c);
  }

  /**
   * Both toggles receive every event, and the panel returns false regardless of what they did.
   */
  @Override public final boolean onTouchEvent2(MotionEvent e) {
    this.hardMutes.onTouchEvent2(e);
    this.dcaGroups.onTouchEvent2(e);
    return false;
  }

  @Override public final boolean onTouchDown(float x, float y) {
    return false;
  }

  @Override public final void onTouchMove(float x, float y) {
  }

  @Override public final void onTouchUp(float x, float y) {
  }
}
