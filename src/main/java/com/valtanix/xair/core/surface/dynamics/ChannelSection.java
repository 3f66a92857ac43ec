/*
 * Builds a control page for one channel. The four-argument update creates a knob or a two-state
 * switch for each of the channel's source parameters, adds a blinking button for each parameter
 * flagged inverted, and points four meters at that channel's sends. layout() places the controls
 * in columns of three between two pairs of meters and puts the buttons along the bottom. draw()
 * and handleTouch() walk the same arrays. The controls and buttons arrays exist only after the
 * four-argument update has run, so it must come before the other methods.
 */
package com.valtanix.xair.core.surface.dynamics;

import android.graphics.Canvas;
import android.view.MotionEvent;

import com.valtanix.xair.core.data.MixService;
import com.valtanix.xair.core.data.binding.Node;
import com.valtanix.xair.core.data.format.ValueFormat;
import com.valtanix.xair.core.data.channel.base2.AbstractChannelBank;
import com.valtanix.xair.core.data.channel.base2.Channel;
import com.valtanix.xair.core.data.param.Param;
import com.valtanix.xair.core.data.param.kind.ParamSpec;
import com.valtanix.xair.core.surface.backend.BaseSurface;
import com.valtanix.xair.core.surface.controls.KnobSurface;
import com.valtanix.xair.core.surface.controls.tempo.BlinkingLabel;
import com.valtanix.xair.core.surface.meter.LabeledMeter;
import com.valtanix.xair.core.surface.overlay.TouchControl;
import com.valtanix.xair.core.surface.controls2.HoldSwitch;
import com.valtanix.xair.core.surface.style.LayoutDimens;
import com.valtanix.xair.core.surface.style.ThemePaints;

public final class ChannelSection extends SectionBase {
    /**
     * Four meters fed from the channel's sends; 0 and 1 are placed relative to the first control,
     * 2 and 3 just right of the last column.
     */
    private LabeledMeter[] buttonMeters;
    /**
     * One per inverted source parameter, so this array may be empty.
     */
    private BlinkingLabel[] buttons;
    /**
     * One per source parameter, in the same order as channel.sourceChannels and
     * channel.parameters.
     */
    private TouchControl[] controls;

    public ChannelSection(BaseSurface baseSurface) {
        super(baseSurface);
        this.buttonMeters = new LabeledMeter[4];
        for (int i = 0; i < this.buttonMeters.length; i++) {
            this.buttonMeters[i] = new LabeledMeter(baseSurface);
        }
    }

    @Override
    public final void update() {
        // Needs the four-argument update to have run first, since buttons and controls are null
        // until then.
        for (BlinkingLabel button : this.buttons) {
            button.clearData();
        }
        for (TouchControl control : this.controls) {
            control.clearData();
        }
        for (LabeledMeter meter : this.buttonMeters) {
            meter.clearData();
        }
    }

    @Override
    public final void layout() {
        // Column count rounds up, e.g. 7 controls give ceil(7 / 3.0) = 3 columns, the last holding
        // one control.
        int columns = (int) Math.ceil(this.controls.length / 3.0);
        float spacing = LayoutDimens.thumbSpacing;
        // Room kept on each side for two meters of width thumbPadding plus three spacings.
        float sideWidth = LayoutDimens.thumbPadding * 2.0f + spacing * 3.0f;
        // Height left after three control rows, the button row and one spacing, split into four
        // equal gaps: one above, two between rows and one below.
        float rowGap = (this.height - LayoutDimens.meterScaledLength * 3.0f - LayoutDimens.faderHalfLength - spacing) / 4.0f;
        // Width left after the columns and both side areas, shared among columns + 1 gaps.
        float columnGap = (this.width - LayoutDimens.meterLength * columns - sideWidth * 2.0f) / (columns + 1);
        // Starting x centres the columns and the gaps between them on the section's midline.
        float x = this.width * 0.5f - ((columns - 1) * columnGap + columns * LayoutDimens.meterLength) * 0.5f;
        float y = rowGap;
        // controls are laid out in columns of three
        for (int i = 0; i < this.controls.length; i++) {
            if (i > 0) {
                // Every third index starts a new column back at the top; other indexes move one
                // row down.
                if (i % 3 == 0) {
                    x += LayoutDimens.meterLength + columnGap;
                    y = rowGap;
                } else {
                    y += LayoutDimens.meterScaledLength + rowGap;
                }
            }
            this.controls[i].setBounds(x, y, LayoutDimens.meterLength, LayoutDimens.meterScaledLength);
        }
        // After the loop x is the left edge of the last column, so the right-hand meters start one
        // spacing past that column.
        float meterX = LayoutDimens.meterLength + spacing + x;
        // Meter 2 spans the full height less a spacing at top and bottom; meters 3, 0 and 1 copy
        // its height2, read after this call.
        this.buttonMeters[2].setBounds(meterX, spacing, LayoutDimens.thumbPadding, this.height - spacing * 2.0f);
        meterX = meterX + (LayoutDimens.thumbPadding + spacing);
        this.buttonMeters[3].setBounds(meterX, spacing, LayoutDimens.thumbPadding, this.buttonMeters[2].height2);
        // The left pair starts sideWidth before the first control's x2.
        meterX = this.controls[0].x2 - sideWidth;
        this.buttonMeters[0].setBounds(meterX, spacing, LayoutDimens.thumbPadding, this.buttonMeters[2].height2);
        meterX = meterX + (spacing + LayoutDimens.thumbPadding);
        this.buttonMeters[1].setBounds(meterX, spacing, LayoutDimens.thumbPadding, this.buttonMeters[2].height2);
        // Buttons run left to right from an offset of half their summed widths before the centre,
        // with one spacing between them.
        float buttonX = this.width * 0.5f - this.buttons.length * LayoutDimens.faderTrackLength * 0.5f;
        float buttonY = this.height - LayoutDimens.faderHalfLength;
        for (BlinkingLabel button : this.buttons) {
            button.setBounds(buttonX, buttonY, LayoutDimens.faderTrackLength, LayoutDimens.faderHalfLength);
            buttonX += LayoutDimens.faderTrackLength + spacing;
        }
    }

    @Override
    public final void draw(Canvas canvas) {
        // Drawn as controls, then meters, then buttons, so later items paint over earlier ones
        // where they overlap.
        for (TouchControl control : this.controls) {
            control.draw(canvas);
        }
        for (LabeledMeter meter : this.buttonMeters) {
            meter.draw(canvas);
        }
        for (BlinkingLabel button : this.buttons) {
            button.draw(canvas);
        }
    }

    @Override
    public final boolean handleTouch(MotionEvent motionEvent) {
        // Every control and button sees each event whatever the others return, and the section
        // always reports the event handled.
        for (TouchControl control : this.controls) {
            control.onTouchEvent2(motionEvent);
        }
        for (BlinkingLabel button : this.buttons) {
            button.onTouchEvent2(motionEvent);
        }
        return true;
    }

    @Override
    public final void update(Channel channel, MixService mixService, int channelNumber, int bank) {
        // Counted in this first pass so the buttons array can be sized exactly.
        int invertedCount = 0;
        this.controls = new TouchControl[channel.sourceChannels.length];
        for (int i = 0; i < this.controls.length; i++) {
            ParamSpec spec = channel.sourceChannels[i];
            invertedCount = spec.inverted ? invertedCount + 1 : invertedCount;
            Param param;
            HoldSwitch holdSwitch;
            // two options make a switch, anything else a knob
            if (spec.options == null || spec.options.length != 2) {
                KnobSurface knob = new KnobSurface(this.surface);
                // The knob gets the channel parameter at the same index, a fresh Param from the
                // spec, and the spec name as its label.
                knob.bind(channel.parameters[i], spec.create(), spec.name);
                this.controls[i] = knob;
            } else {
                holdSwitch = new HoldSwitch(this.surface, spec.name, ThemePaints.greenPaint, ThemePaints.translucentGreenPaint);
                Node node = channel.parameters[i];
                param = spec.create();
                // A missing node leaves the switch disabled and unbound; otherwise the switch
                // listens to the node and starts from the node's current value, cast to Float.
                if (node != null) {
                    holdSwitch.enabled = true;
                    holdSwitch.dataSource = node;
                    holdSwitch.scaleMapper = param;
                    node.addListener(holdSwitch, true);
                    holdSwitch.setValue((Float) node.getValue());
                } else {
                    holdSwitch.enabled = false;
                }
                this.controls[i] = holdSwitch;
            }
        }
        this.buttons = new BlinkingLabel[invertedCount];
        int buttonIndex = 0;
        for (int i = 0; i < this.controls.length; i++) {
            ParamSpec spec = channel.sourceChannels[i];
            if (spec.inverted) {
                // The label keeps i, the source index, not its position within buttons.
                this.buttons[buttonIndex] = new BlinkingLabel(this.surface, spec.name, i);
                BlinkingLabel blinkingLabel = this.buttons[buttonIndex];
                // The address combines channelNumber and the index i, formatted by
                // ValueFormat.formatTwoDigits.
                blinkingLabel.listener.attach(blinkingLabel, mixService, "X" + channelNumber + ValueFormat.formatTwoDigits(i));
                buttonIndex++;
            }
        }
        AbstractChannelBank abstractChannelBank = mixService.mix.fxSlots;
        for (int i = 0; i < this.buttonMeters.length; i++) {
            // Each channel owns four consecutive sends: channelNumber << 2 is channelNumber * 4,
            // so channel 2 uses sends 8 to 11.
            this.buttonMeters[i].setData(abstractChannelBank.sends[(channelNumber << 2) + i]);
        }
    }
}
