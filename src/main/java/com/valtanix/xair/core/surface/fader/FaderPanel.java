/*
 * Builds the control column beside the faders and a scrolling list with one selection button per
 * layer. The column holds toggles for automix, fine mode, mutes and send-to-fader, a send-name
 * selector, and a button for the current layer. Each layer button is bound to sceneSelect through
 * an IntSelect carrying its own index, and sndButton through one carrying -1. onIndexSelected and
 * setSndEnabled move sceneSelect between -1 and the last other value, which is kept in
 * savedAutomix. PanelRefresher calls updateSendNames to refill the selector from bus and FX send
 * names, and clearData removes the listeners and clears the child controls.
 */
package com.valtanix.xair.core.surface.fader;

import android.graphics.Canvas;
import android.view.MotionEvent;

import com.valtanix.xair.core.data.MixService;
import com.valtanix.xair.core.data.binding.ChangeListener;
import com.valtanix.xair.core.data.b.binding.IntSelect;
import com.valtanix.xair.core.data.model.MixerBase;
import com.valtanix.xair.core.data.channel.layer.SceneStore;
import com.valtanix.xair.core.data.settings2.Settings;
import com.valtanix.xair.core.surface.backend.BaseSurface;
import com.valtanix.xair.core.surface.controls.ListSelector;
import com.valtanix.xair.core.surface.controls2.ChannelButton;
import com.valtanix.xair.core.surface.controls2.ToggleButton;
import com.valtanix.xair.core.surface.overlay.TouchControl;
import com.valtanix.xair.core.surface.geometry.ColumnLayout;
import com.valtanix.xair.core.surface.geometry.StackLayout;
import com.valtanix.xair.core.surface.layout2.VerticalFlickSurface;
import com.valtanix.xair.core.surface.listener.IndexListener;
import com.valtanix.xair.core.surface.listener.TouchListener;
import com.valtanix.xair.core.surface.style.LayoutDimens;

public final class FaderPanel extends TouchControl implements ChangeListener, IndexListener, TouchListener {

    public final PanelRefresher nameListener = new PanelRefresher(this, (byte)0);
    /**
     * Holds the last sceneSelect value other than -1 while the selection sits at -1, so it can be
     * restored; starts at 0.
     */
    private int savedAutomix = 0;
    public final ToggleButton fineFader = new ToggleButton(this.surface, "Fine");
    public final ChannelButton mutesButton = new ChannelButton(this.surface, "Mutes", 0);
    public final ToggleButton automixXButton = new ToggleButton(this.surface, "Automix X");
    public final ToggleButton automixYButton = new ToggleButton(this.surface, "Automix Y");
    public ListSelector namesLabel = new ListSelector(this.surface);
    private final VerticalFlickSurface sendFaderGroup = new VerticalFlickSurface(this.surface);
    private final VerticalFlickSurface mainFaderGroup = new VerticalFlickSurface(this.surface);
    public final SceneStore mixData;
    public final MixerBase sendData;
    public final ToggleButton sndFader;
    private final ToggleButton sndButton;
    public ToggleButton[] sendFaders;

    @Override
    public final void onChange(Object value, Object initiator, Object node) {
        setSndEnabled((Boolean)value);
    }

    public FaderPanel(BaseSurface surface, MixService mixService) {
        super(surface, true, false);
        this.mixData = mixService.sceneStore;
        this.sendData = mixService.mix;
        this.mainFaderGroup.listener = this;
        this.sndFader = new ToggleButton(surface, "Snd->Fader");
        Settings mixState = mixService.mixState;
        // When showSendsOnFaderButton is off these controls are disabled, and onLayout then leaves
        // sndFader and namesLabel out of the column.
        if(!mixState.consoleConfig.showSendsOnFaderButton) {
            this.sndFader.setEnabled(false);
            this.namesLabel.setEnabled(false);
            this.mutesButton.setEnabled(false);
        }

        // The automix buttons are disabled, with margins cleared, when the access spinner is
        // locked or automix is off. onLayout checks only automixXButton.enabled to include or omit
        // both buttons.
        if(mixState.consoleConfig.lockMixAccessSpinner || !((Boolean)mixState.automix.getValue()).booleanValue()) {
            this.automixXButton.setMargin(0.0F, 0.0F);
            this.automixYButton.setMargin(0.0F, 0.0F);
            this.automixXButton.setEnabled(false);
            this.automixYButton.setEnabled(false);
        }

        // sndButton is named after the current layer and bound with index -1, the same value that
        // onIndexSelected and setSndEnabled test for.
        this.sndButton = new ToggleButton(surface, this.mixData.layer.name);
        this.sndButton.valueListener = this;
        this.sndButton.suppressed = true;
        this.sndButton.bind(new IntSelect(this.mixData.sceneSelect, -1));
        this.mainFaderGroup.addChild(this.automixXButton);
        this.mainFaderGroup.addChild(this.automixYButton);
        this.mainFaderGroup.addChild(this.fineFader);
        this.mainFaderGroup.addChild(this.mutesButton);
        this.mainFaderGroup.addChild(this.sndFader);
        this.mainFaderGroup.addChild(this.namesLabel);
        this.mainFaderGroup.addChild(this.sndButton);
        // One button per layer, sized by mixData.size(). Button i carries value i and IntSelect
        // index i, so its position in sendFaders matches its layer index.
        this.sendFaders = new ToggleButton[this.mixData.size()];

        for(int i = 0; i < this.sendFaders.length; ++i) {
            ToggleButton button = new ToggleButton(surface, this.mixData.getLayer(i).name);
            button.value = i;
            button.bind(new IntSelect(this.mixData.sceneSelect, i));
            this.sendFaderGroup.addChild(button);
            this.sendFaders[i] = button;
        }

    }

    @Override
    public final void clearData() {
        // Listener removal walks the bus range and then the FX send range, the same ranges
        // updateSendNames reads.
        int start = this.sendData.bundle.settings.busStart;
        int end = start + this.sendData.bundle.settings.busCount;

        int i;
        for(i = start; i < end; ++i) {
            this.sendData.channels[i].channelConfig.name.removeListener(this.nameListener);
        }

        start = this.sendData.bundle.settings.fxSendStart;
        end = start + this.sendData.bundle.settings.fxSendCount;

        for(i = start; i < end; ++i) {
            this.sendData.channels[i].channelConfig.name.removeListener(this.nameListener);
        }

        this.mixData.splitEnabled.removeListener(this);
        this.sndFader.clearData();
        this.namesLabel.clearData();
        this.fineFader.clearData();
        this.sndButton.clearData();
        this.automixXButton.clearData();
        this.automixYButton.clearData();
        ToggleButton[] buttons = this.sendFaders;
        int buttonsCount = buttons.length;

        for(int index = 0; index < buttonsCount; ++index) {
            ToggleButton button = buttons[index];
            button.clearData();
        }

    }

    @Override
    protected final void onLayout() {
        float left = this.x2;
        float width = LayoutDimens.faderTrackLength;
        float gap = LayoutDimens.thumbSpacing;
        // The main column is rebuilt on every layout, so a control disabled since the last layout
        // drops out and an enabled one is added back.
        StackLayout mainColumn = new ColumnLayout(0, LayoutDimens.thumbSpacing);
        if(this.automixXButton.enabled) {
            mainColumn.addChild(this.automixXButton);
            mainColumn.addChild(this.automixYButton);
        }

        mainColumn.addChild(this.fineFader);
        mainColumn.addChild(this.mutesButton);
        if(this.sndFader.enabled) {
            mainColumn.addChild(this.sndFader);
        }

        if(this.namesLabel.enabled) {
            mainColumn.addChild(this.namesLabel);
        }

        mainColumn.addChild(this.sndButton);
        mainColumn.finish().setBounds(left, gap, width, 1500.0F);
        this.mainFaderGroup.setBounds(left, gap, width, this.height2 - gap);
        // The layer list starts one thumbSpacing to the right of the main column and has the same
        // faderTrackLength width.
        left += LayoutDimens.faderTrackLength + LayoutDimens.thumbSpacing;
        ToggleButton[] buttons = this.sendFaders;
        int buttonsCount = buttons.length;
        // Layer buttons stack downward, each faderHalfLength tall plus one spacing. With spacing 8
        // and half length 60, the tops fall at 8, 76, 144 and so on.
        float top = LayoutDimens.thumbSpacing;

        for(int i = 0; i < buttonsCount; ++i) {
            ToggleButton button = buttons[i];
            button.setBounds(left, top, LayoutDimens.faderTrackLength, LayoutDimens.faderHalfLength);
            top += LayoutDimens.faderHalfLength + LayoutDimens.thumbSpacing;
        }

        this.sendFaderGroup.setBounds(left, LayoutDimens.thumbSpacing, LayoutDimens.faderTrackLength, this.height2 - LayoutDimens.thumbSpacing);
    }

    @Override
    public final void draw(Canvas canvas) {
        this.sendFaderGroup.draw(canvas);
        this.mainFaderGroup.draw(canvas);
    }

    @Override
    public final boolean onTouchEvent2(MotionEvent event) {
        this.mainFaderGroup.onTouchEvent2(event);
        this.sendFaderGroup.onTouchEvent2(event);
        // When sendFaderGroup is not dragging, toChildCoords adjusts the event for the layer
        // buttons and toParentCoords restores it afterwards, so later handlers get it unchanged.
        // While dragging, each button's press is reset so that a scroll does not finish as a
        // selection.
        if(!this.sendFaderGroup.dragging) {
            this.sendFaderGroup.toChildCoords(event);
            ToggleButton[] buttons = this.sendFaders;
            int buttonsCount = buttons.length;

            for(int i = 0; i < buttonsCount; ++i) {
                ToggleButton button = buttons[i];
                button.onTouchEvent2(event);
            }

            this.sendFaderGroup.toParentCoords(event);
        } else {
            ToggleButton[] buttons = this.sendFaders;
            int buttonsCount = buttons.length;

            for(int i = 0; i < buttonsCount; ++i) {
                ToggleButton button = buttons[i];
                button.resetPress();
            }
        }

        // Always reports the event as consumed, unlike FaderBank.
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

    public final void updateSendNames() {
        int cursor = 0;
        int start = this.sendData.bundle.settings.busStart;
        // Example: busStart 1, busCount 6, fxSendStart 7 and fxSendCount 4 give ten names. Options
        // 0 to 5 come from channels 1 to 6, and options 6 to 9 from channels 7 to 10.
        int end = this.sendData.bundle.settings.busCount + start;
        int start2 = this.sendData.bundle.settings.fxSendStart;
        int end2 = this.sendData.bundle.settings.fxSendCount + start2;
        // Sized as busCount + fxSendCount. Buses come first and FX sends after, so option indices
        // follow that order.
        String[] names = new String[end - start + end2 - start2];

        int i;
        for(i = start; i < end; ++i) {
            names[cursor++] = this.sendData.channels[i].channelConfig.name.getStringValue();
        }

        for(i = start2; i < end2; ++i) {
            names[cursor++] = this.sendData.channels[i].channelConfig.name.getStringValue();
        }

        this.namesLabel.setOptions(names);
    }

    @Override
    public final void onIndexSelected(int index) {
        // The selection toggles between -1 and the saved value. Example: if sceneSelect is 3,
        // savedAutomix becomes 3 and sceneSelect becomes -1, and the next call writes 3 back. If
        // sceneSelect is already -1 on the first call, it is set to 0.
        if(((Integer)this.mixData.sceneSelect.getValue()).intValue() == -1) {
            this.mixData.sceneSelect.update(Integer.valueOf(this.savedAutomix), this);
        } else {
            this.savedAutomix = ((Integer)this.mixData.sceneSelect.getValue()).intValue();
            this.mixData.sceneSelect.update(Integer.valueOf(-1), this);
        }

    }

    public final void setSndEnabled(Boolean enabled) {
        this.sndButton.setEnabled(enabled.booleanValue());
        // Turning the button off while sceneSelect is -1 restores savedAutomix, so the selection
        // is not left on the value of a disabled button.
        if(!enabled.booleanValue() && ((Integer)this.mixData.sceneSelect.getValue()).intValue() == -1) {
            this.mixData.sceneSelect.update(Integer.valueOf(this.savedAutomix), this);
        }

    }

    @Override
    public final void onTouchEvent(MotionEvent event) {
        // Forwards only to the main-column controls. The layer buttons receive touches through
        // onTouchEvent2 instead.
        this.automixXButton.onTouchEvent2(event);
        this.automixYButton.onTouchEvent2(event);
        this.sndButton.onTouchEvent2(event);
        this.sndFader.onTouchEvent2(event);

        namesLabel.onTouchEvent2(event);

        this.fineFader.onTouchEvent2(event);
        this.mutesButton.onTouchEvent2(event);
    }
}
