/*
 * Mute groups box built on AbstractMuteControl. The top row holds Mute Lock, Unmute All and Mute
 * All, followed by a caption and a bottom row with one button bound to each of the mixer's mute
 * groups. Mute All and Unmute All report presses to this object, and the group buttons report to
 * the PressListener passed in. Touch routing and drawing follow the same button order. The
 * console's mute lock value, read from MixService, blocks the all-channel actions and sets the
 * group buttons' suppressed flag on each touch.
 */
package com.valtanix.xair.core.activities.mutegroups;

import android.graphics.Canvas;
import android.view.MotionEvent;

import com.valtanix.xair.core.data.MixService;
import com.valtanix.xair.core.data.model.MixerBase;
import com.valtanix.xair.core.data.channel.settings.ChannelSettingsBase;
import com.valtanix.xair.core.data.mixer.views.ViewFactory;
import com.valtanix.xair.core.surface.backend.BaseSurface;
import com.valtanix.xair.core.surface.controls.TextLabel;
import com.valtanix.xair.core.surface.controls2.ToggleButton;
import com.valtanix.xair.core.surface.geometry.ColumnLayout;
import com.valtanix.xair.core.surface.geometry.RowLayout;
import com.valtanix.xair.core.surface.listener.PressListener;
import com.valtanix.xair.core.surface.style.LayoutDimens;
import com.valtanix.xair.core.surface.style.ThemePaints;
import com.valtanix.xair.core.theme.ThemeBase;

public final class MuteGroupsControl extends AbstractMuteControl implements PressListener {
  private final TextLabel muteGroupsLabel = new TextLabel(surface, "Mutegroups (hold to edit)");
  public final ToggleButton muteAllButton;
  public final ToggleButton unmuteAllButton;
  public final ToggleButton muteLockButton;
  public final MixerBase mixData;
  private ToggleButton[] groupButtons;

  public MuteGroupsControl(BaseSurface handler, MixerBase mixerData, PressListener listener) {
    super(handler);
    mixData = mixerData;
    ViewFactory factory = ThemeBase.getInstance().settings;
    muteAllButton = factory.createMuteView(handler);
    unmuteAllButton = factory.createMuteView(handler);
    muteLockButton = factory.createMuteView(handler);
    muteAllButton.setText("Mute All");
    muteAllButton.inverted = false;
    unmuteAllButton.setText("Unmute All");
    unmuteAllButton.inverted = false;
    muteLockButton.setText("Mute Lock");
    muteLockButton.inverted = false;
    muteGroupsLabel.setPaint(ThemePaints.lightGreyPaint);
    setLabelText("Mute Groups");
    // One group button per entry in muteGroups; an empty array gives an empty bottom row.
    groupButtons = new ToggleButton[mixerData.muteGroups.length];
    unmuteAllButton.value = 1;
    muteAllButton.suppressed = true;
    unmuteAllButton.suppressed = true;
    muteAllButton.pressListener = this;
    unmuteAllButton.pressListener = this;
    for (int i = 0; i < groupButtons.length; i++) {
      ToggleButton button = factory.createMuteView(handler);
      button.inverted = false;
      button.pressListener = listener;
      // The group's position in muteGroups becomes the button's value, which the external listener
      // receives.
      button.value = i;
      button.bind(mixerData.muteGroups[i]);
      groupButtons[i] = button;
    }
    // These are the indices onIndexPressed switches on: 0 turns every channel off and 1 turns
    // every channel on.
    muteAllButton.value = 0;
    unmuteAllButton.value = 1;
  }

  @Override public final void clearData() {
    // Clears every button this box owns, including all group buttons.
    for (ToggleButton element : groupButtons) {
      element.clearData();
    }
    muteLockButton.clearData();
    muteAllButton.clearData();
    unmuteAllButton.clearData();
  }

  @Override protected final float measureWidth(float width) {
    // The width is fixed by spacing and fader track length and ignores the width on offer.
    return 3.0f * LayoutDimens.thumbSpacing + 4.0f * LayoutDimens.faderTrackLength;
  }

  @Override protected final float measureHeight(float height) {
    // Half of the height left below the title row.
    return height * 0.5f;
  }

  @Override protected final void layoutContent(float left, float top, float width, float height) {
    // The column and rows are built fresh on each layout, and finish must run before setBounds
    // places the children.
    ColumnLayout col = new ColumnLayout(4, LayoutDimens.thumbSpacing);
    RowLayout topRow = new RowLayout(4, LayoutDimens.thumbSpacing);
    topRow.addChild(muteLockButton);
    topRow.addChild(unmuteAllButton);
    topRow.addChild(muteAllButton);
    topRow.finish();
    col.addChild(topRow);
    muteGroupsLabel.margin.x = width;
    col.addChild(muteGroupsLabel);
    RowLayout bottomRow = new RowLayout(4, LayoutDimens.thumbSpacing);
    // An empty groupButtons array leaves this row with no children.
    for (ToggleButton btn : groupButtons) {
      bottomRow.addChild(btn);
    }
    bottomRow.finish();
    col.addChild(bottomRow);
    col.finish();
    col.setBounds(left, top, width, height);
  }

  @Override protected final void handleTouch(MotionEvent event) {
    muteLockButton.onTouchEvent2(event);
    unmuteAllButton.onTouchEvent2(event);
    muteAllButton.onTouchEvent2(event);
    for (ToggleButton button : groupButtons) {
      // While Mute Lock is on, a tap leaves the group as it is; a hold still opens its page.
      button.suppressed = (Boolean) MixService.instance.routing.muteLock.getValue();
      button.onTouchEvent2(event);
    }
  }

  @Override public final void draw(Canvas canvas) {
    super.draw(canvas);
    muteLockButton.draw(canvas);
    unmuteAllButton.draw(canvas);
    muteAllButton.draw(canvas);
    muteGroupsLabel.draw(canvas);
    for (ToggleButton button : groupButtons) {
      button.draw(canvas);
    }
  }

  @Override public final void onIndexPressed(int index) {
    // While mute lock is on, neither all-channel action runs.
    if ((Boolean) MixService.instance.routing.muteLock.getValue()) return;
    try {
      switch (index) {
        case 1:
          for (ChannelSettingsBase channel : mixData.channels) {
            // This object is passed as the source of the change.
            channel.channelOn.update(true, this);
            // Waits 5 ms between channels on the calling thread. With 16 channels, one press
            // blocks for about 80 ms.
            Thread.sleep(5);
          }
          break;
        case 0:
          for (ChannelSettingsBase channel : mixData.channels) {
            channel.channelOn.update(false, this);
            Thread.sleep(5);
          }
          break;
        default:
          break;
      }
    } catch (InterruptedException ignore) {
      // Stop updating the remaining channels.
    }
  }
}
