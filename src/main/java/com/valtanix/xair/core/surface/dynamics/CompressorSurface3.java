/*
 * Builds a panel of four knobs (Input, Output, Attack, Release), an On and a Limit toggle, four
 * ratio toggles, a threshold slider and two level meters, and binds them to one channel. The
 * four-argument update points the controls at six consecutive channel parameters chosen by index,
 * and points the meters and slider at the mix's fx-slot bank chosen by output. The no-argument
 * update clears those bindings. layout places everything in one row of columns, centred in a
 * frame, using the current width and height. draw paints the result, and handleTouch passes events
 * to the interactive controls.
 */
package com.valtanix.xair.core.surface.dynamics;

import android.graphics.Canvas;
import android.view.MotionEvent;

import com.valtanix.xair.core.data.MixService;
import com.valtanix.xair.core.data.b.binding.BoolToFloat;
import com.valtanix.xair.core.data.channel.base2.AbstractChannelBank;
import com.valtanix.xair.core.data.channel.base2.Channel;
import com.valtanix.xair.core.data.param.kind.ParamSpec;
import com.valtanix.xair.core.surface.backend.BaseSurface;
import com.valtanix.xair.core.surface.controls.KnobSurface;
import com.valtanix.xair.core.surface.controls2.ToggleButton;
import com.valtanix.xair.core.surface.meter.LabeledMeter;
import com.valtanix.xair.core.surface.overlay.OutlineFrame;
import com.valtanix.xair.core.surface.sliders.InvertedSlider;
import com.valtanix.xair.core.surface.geometry.ColumnLayout;
import com.valtanix.xair.core.surface.geometry.PaddedElement;
import com.valtanix.xair.core.surface.geometry.PairElement;
import com.valtanix.xair.core.surface.geometry.RowLayout;
import com.valtanix.xair.core.surface.geometry.StackLayout;
import com.valtanix.xair.core.surface.style.LayoutDimens;

public final class CompressorSurface3 extends SectionBase {
	private final ToggleButton onSwitch;
	private final KnobSurface inputControl;
	private final KnobSurface outputControl;
	private final ToggleButton[] ratioButtons;
	private final KnobSurface attackControl;
	private final KnobSurface releaseControl;
	private final ToggleButton limitControl;
	private final InvertedSlider thresholdMeter;
	private final LabeledMeter[] levelMeters;
	private final OutlineFrame panel;

	public CompressorSurface3(BaseSurface surface) {
		super(surface);

		this.inputControl = new KnobSurface(this.surface);
		this.outputControl = new KnobSurface(this.surface);
		this.attackControl = new KnobSurface(this.surface);
		this.releaseControl = new KnobSurface(this.surface);
		this.onSwitch = new ToggleButton(this.surface, "On");
		this.limitControl = new ToggleButton(this.surface, "Limit");
		this.panel = new OutlineFrame();

		// Labels run from "20" down to "4", but update binds them in reverse. Button i gets value
		// length-1-i, so "20" gets 3 and "4" gets 0.
		this.ratioButtons = new ToggleButton[] { new ToggleButton(this.surface, "20"),
				new ToggleButton(this.surface, "12"), new ToggleButton(this.surface, "8"),
				new ToggleButton(this.surface, "4") };
		// Two meters. layout puts element 0 at the left end of the row and element 1 at the right
		// end.
		this.levelMeters = new LabeledMeter[2];
		this.thresholdMeter = new InvertedSlider(this.surface);

		for (int i = 0; i < this.levelMeters.length; ++i) {
			this.levelMeters[i] = new LabeledMeter(surface);
		}
	}

	@Override
	public final void update(Channel channelParam, MixService mixService, int output, int index) {
		ParamSpec[] paramSpecs = channelParam.sourceChannels;
		// each unit occupies six consecutive parameters
		int offset = index * 6;
		// k walks the unit's block, so index 1 covers parameters 6 to 11.
		int k = offset;
		this.onSwitch.bind(new BoolToFloat(channelParam.parameters[k++]));
		// Java evaluates arguments left to right, so parameters[k] and paramSpecs[k] read the same
		// index before the post-increment moves k on.
		this.inputControl.bind(channelParam.parameters[k], paramSpecs[k++].create(), "Input");
		this.outputControl.bind(channelParam.parameters[k], paramSpecs[k++].create(), "Output");
		this.attackControl.bind(channelParam.parameters[k], paramSpecs[k++].create(), "Attack");
		this.releaseControl.bind(channelParam.parameters[k], paramSpecs[k++].create(), "Release");
		// k is not advanced here, so Limit (value 4) and the four ratio buttons (values 3 to 0)
		// all share the unit's sixth parameter. In a block starting at 6, that is parameter 11.
		this.limitControl.bind(new BoolToFloat(channelParam.parameters[k], 4.0f));
		for (int i = 0; i < this.ratioButtons.length; ++i) {
			this.ratioButtons[i].bind(new BoolToFloat(channelParam.parameters[k], this.ratioButtons.length - 1 - i));
		}
		AbstractChannelBank bank = mixService.mix.fxSlots;
		// level is output*4 + index. For output 1 and index 1 it is 5, so the meters read sends[5]
		// and sends[7]. With index 0 and 1, the four meters of one output cover sends output*4 to
		// output*4+3.
		int level = (output << 2) + index;
		this.levelMeters[0].setData(bank.sends[level]);
		this.levelMeters[1].setData(bank.sends[level+2]);
		// Each output's slice of levels starts at output*10, so output 2 starts at 20.
		this.thresholdMeter.bind(bank.levels, output * 10);
	}

	@Override
	public final void update() {
		for (LabeledMeter meter : this.levelMeters) {
			meter.clearData();
		}
		for (ToggleButton button : this.ratioButtons) {
			button.clearData();
		}
		this.inputControl.clearData();
		this.outputControl.clearData();
		this.attackControl.clearData();
		this.releaseControl.clearData();
		this.onSwitch.clearData();
		this.limitControl.clearData();
		this.thresholdMeter.clearData();
	}

	@Override
	public final void layout() {
		// Row order from left to right: meter 0, threshold slider, Input, Output, an
		// Attack/Release column, the ratio column, a Limit/On column, then meter 1.
		StackLayout rowLayout = new RowLayout(4, LayoutDimens.thumbSpacing);
		rowLayout.addChild(this.levelMeters[0]);
		rowLayout.addChild(this.thresholdMeter);
		rowLayout.addChild(this.inputControl);
		rowLayout.addChild(this.outputControl);

		StackLayout columnLayout = new ColumnLayout(4, LayoutDimens.thumbSpacing);
		columnLayout.addChild(this.attackControl);
		columnLayout.addChild(this.releaseControl);
		columnLayout.finish();
		rowLayout.addChild(columnLayout);

		columnLayout = new ColumnLayout(4, LayoutDimens.thumbSpacing);
		for (ToggleButton button : this.ratioButtons) {
			columnLayout.addChild(button);
		}
		columnLayout.finish();
		rowLayout.addChild(columnLayout);

		columnLayout = new ColumnLayout(4, LayoutDimens.thumbSpacing);
		columnLayout.addChild(this.limitControl);
		columnLayout.addChild(this.onSwitch);
		columnLayout.finish();
		rowLayout.addChild(columnLayout);

		rowLayout.addChild(this.levelMeters[1]);

		rowLayout.finish();

		// The width is 70% of the section, but never less than 5.3 fader track lengths. With width
		// 1000 and track length 100, max(700, 530) gives 700.
		float contentWidth = Math.max(this.width * 0.7f, LayoutDimens.faderTrackLength * 5.3f);

		// The height is fixed at 2.2 scaled meter lengths and does not depend on the section's
		// height.
		float contentHeight = LayoutDimens.meterScaledLength * 2.2f;

		// Pairing the padded row with the frame gives both the same bounds. Those bounds are
		// centred, with x = width/2 - contentWidth/2.
		new PairElement(new PaddedElement(rowLayout.finish()).applyPadding(), this.panel).setBounds(
				this.width * 0.5f - contentWidth * 0.5f, this.height * 0.5f - contentHeight * 0.5f, contentWidth,
				contentHeight);
	}

	@Override
	public final void draw(Canvas canvas) {
		// The frame is painted first so the controls appear on top of it.
		this.panel.draw(canvas);
		for (LabeledMeter meter : this.levelMeters) {
			meter.draw(canvas);
		}
		this.onSwitch.draw(canvas);
		this.inputControl.draw(canvas);
		this.outputControl.draw(canvas);
		this.attackControl.draw(canvas);
		this.releaseControl.draw(canvas);
		for (ToggleButton button : this.ratioButtons) {
			button.draw(canvas);
		}
		this.limitControl.draw(canvas);
		this.thresholdMeter.draw(canvas);
	}

	@Override
	public final boolean handleTouch(MotionEvent motionEvent) {
		this.onSwitch.onTouchEvent2(motionEvent);
		this.inputControl.onTouchEvent2(motionEvent);
		this.outputControl.onTouchEvent2(motionEvent);
		this.attackControl.onTouchEvent2(motionEvent);
		this.releaseControl.onTouchEvent2(motionEvent);
		for (ToggleButton button : this.ratioButtons) {
			button.onTouchEvent2(motionEvent);
		}
		this.limitControl.onTouchEvent2(motionEvent);
		return false;
	}
}
