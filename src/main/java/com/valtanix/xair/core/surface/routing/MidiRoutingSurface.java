/*
 * Lays out and draws a MIDI settings panel: a "MIDI Config" label above a row of three DIN toggles
 * and a row of four USB toggles, framed by an outline. The constructor nests both rows in an inner
 * column and places that column under the label in the outer column, finishing each layout after
 * its children are added. onLayout pads the outer column, pairs it with the frame and fits both to
 * the control's bounds. Drawing, touch handling and clearData all go to the child controls one by
 * one.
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

public final class MidiRoutingSurface extends TouchControl {

  // region |OTHER FIELDS|
  private final TextLabel midiConfigSection;
  public final ToggleButton dinRx;
  public final ToggleButton dinTx;
  public final ToggleButton dinXosc;
  public final ToggleButton usbRx;
  public final ToggleButton usbTx;
  public final ToggleButton usbXosc;
  public final ToggleButton usbDinPassthrough;
  /**
   * dinRoot is the outer column holding the label and usbRoot; usbRoot is the inner column holding
   * both toggle rows.
   */
  private final StackLayout dinRoot;
  private final StackLayout usbRoot;
  private final OutlineFrame background;
  /* endregion |OTHER FIELDS| */

  public MidiRoutingSurface(BaseSurface root) {
    super(root, true, false);

    this.midiConfigSection = new TextLabel(this.surface, "MIDI Config");

    this.background = new OutlineFrame();

    this.dinRoot = new ColumnLayout(4, LayoutDimens.thumbSpacing);
    this.usbRoot = new ColumnLayout(4, LayoutDimens.thumbSpacing);

    this.dinRx = new ToggleButton(root, "DIN Rx");
    this.dinTx = new ToggleButton(root, "DIN Tx");
    this.dinXosc = new ToggleButton(root, "DIN X-OSC");
    this.usbRx = new ToggleButton(root, "USB Rx");
    this.usbTx = new ToggleButton(root, "USB Tx");
    this.usbXosc = new ToggleButton(root, "USB X-OSC");
    this.usbDinPassthrough = new ToggleButton(root, "USB-DIN Passthrough");

    this.dinRoot.addChild(this.midiConfigSection);

    var dinGroup = new RowLayout(4, LayoutDimens.thumbSpacing);
    dinGroup.addChild(this.dinRx);
    dinGroup.addChild(this.dinTx);
    dinGroup.addChild(this.dinXosc);
    // Layouts are finished bottom-up: each row before it joins usbRoot, usbRoot before it joins
    // dinRoot, and dinRoot last.
    dinGroup.finish();
    this.usbRoot.addChild(dinGroup);

    var usbGroup = new RowLayout(4, LayoutDimens.thumbSpacing);
    usbGroup.addChild(this.usbRx);
    usbGroup.addChild(this.usbTx);
    usbGroup.addChild(this.usbXosc);
    usbGroup.addChild(this.usbDinPassthrough);
    usbGroup.finish();
    this.usbRoot.addChild(usbGroup);

    this.usbRoot.finish();
    this.dinRoot.addChild(this.usbRoot);

    this.dinRoot.finish();
  }

  @Override public final void clearData() {
    this.dinRx.clearData();
    this.dinTx.clearData();
    this.dinXosc.clearData();
    this.usbRx.clearData();
    this.usbTx.clearData();
    this.usbXosc.clearData();
    this.usbDinPassthrough.clearData();
  }

  @Override public final FloatPoint getOffset() {
    return this.dinRoot.getOffset();
  }

  @Override protected final void onLayout() {
    // Finishes the outer column again before padding it; the padded column and the frame share the
    // bounds set here for the whole control.
    new PairElement(
        new PaddedElement(this.dinRoot.finish()).applyPadding(),
        this.background).setBounds(this.x2, this.y2, this.width2, this.height2);
  }

  @Override public final void draw(Canvas c) {
    // The frame is drawn first so the label and toggles paint over it.
    this.background.draw(c);
    this.midiConfigSection.draw(c);

    this.dinRx.draw(c);
    this.dinTx.draw(c);
    this.dinXosc.draw(c);
    this.usbRx.draw(c);
    this.usbTx.draw(c);
    this.usbXosc.draw(c);
    this.usbDinPassthrough.draw(c);
  }

  /**
   * Every event goes to all seven toggles, with none stopping the others, and the panel returns
   * false whatever they did.
   */
  @Override public final boolean onTouchEvent2(MotionEvent e) {
    this.dinRx.onTouchEvent2(e);
    this.dinTx.onTouchEvent2(e);
    this.dinXosc.onTouchEvent2(e);
    this.usbRx.onTouchEvent2(e);
    this.usbTx.onTouchEvent2(e);
    this.usbXosc.onTouchEvent2(e);
    this.usbDinPassthrough.onTouchEvent2(e);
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
