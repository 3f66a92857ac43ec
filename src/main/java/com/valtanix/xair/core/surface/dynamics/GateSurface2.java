/*
 * Shows two boxed rows, A and B. Each row has Attack, Sustain and Gain knobs between two narrow
 * meters. update binds the six knobs to channel parameters 0 to 5 in order, whatever index is
 * passed. It binds the four meters to four consecutive fx-slot sends picked by output. The
 * no-argument update clears those bindings. layout computes every position by hand from the
 * section's width and height. draw paints the boxes first and the controls over them, and
 * handleTouch passes events to the six knobs only.
 */
package com.valtanix.xair.core.surface.dynamics;

import android.graphics.Canvas;
import android.view.MotionEvent;

import com.valtanix.xair.core.data.MixService;
import com.valtanix.xair.core.data.channel.base2.AbstractChannelBank;
import com.valtanix.xair.core.data.channel.base2.Channel;
import com.valtanix.xair.core.data.param.kind.ParamSpec;
import com.valtanix.xair.core.surface.backend.BaseSurface;
import com.valtanix.xair.core.surface.controls.KnobSurface;
import com.valtanix.xair.core.surface.controls.TextLabel;
import com.valtanix.xair.core.surface.meter.LabeledMeter;
import com.valtanix.xair.core.surface.overlay.OutlineFrame;
import com.valtanix.xair.core.surface.style.LayoutDimens;

public final class GateSurface2 extends SectionBase {
	private KnobSurface attackInput;
	private KnobSurface sustainInput;
	private KnobSurface gainInput;
	private KnobSurface attack2Input;
	private KnobSurface sustain2Input;
	private KnobSurface gain2Input;
	private TextLabel headerA;
	private TextLabel headerB;
	private OutlineFrame topBox;
	private OutlineFrame bottomBox;
	/**
	 * Four meters. Elements 0 and 2 flank row A, and elements 1 and 3 flank row B.
	 */
	private LabeledMeter[] knobs;

	public GateSurface2(BaseSurface surface) {
		super(surface);
		this.headerA = new TextLabel(this.surface, "A", 1);
		this.headerB = new TextLabel(this.surface, "B", 1);
		this.knobs = new LabeledMeter[4];
		this.topBox = new OutlineFrame();
		this.bottomBox = new OutlineFrame();
		this.attackInput = new KnobSurface(surface);
		this.sustainInput = new KnobSurface(surface);
		this.gainInput = new KnobSurface(surface);
		this.attack2Input = new KnobSurface(surface);
		this.sustain2Input = new KnobSurface(surface);
		this.gain2Input = new KnobSurface(surface);
		for (int i = 0; i < this.knobs.length; ++i) {
			this.knobs[i] = new LabeledMeter(surface);
		}
	}

	@Override
	public final void update(Channel channelParam, MixService mixService, int output, int index) {
		ParamSpec[] paramSpecs = channelParam.sourceChannels;
		// Starts at 0 instead of an index-based offset. Parameters 0 to 2 feed row A and 3 to 5
		// feed row B.
		int k = 0;
		this.attackInput.bind(channelParam.parameters[k], paramSpecs[k++].create(), "Attack");
		this.sustainInput.bind(channelParam.parameters[k], paramSpecs[k++].create(), "Sustain");
		this.gainInput.bind(channelParam.parameters[k], paramSpecs[k++].create(), "Gain");
		this.attack2Input.bind(channelParam.parameters[k], paramSpecs[k++].create(), "Attack");
		this.sustain2Input.bind(channelParam.parameters[k], paramSpecs[k++].create(), "Sustain");
		this.gain2Input.bind(channelParam.parameters[k], paramSpecs[k++].create(), "Gain");

		AbstractChannelBank bank = mixService.mix.fxSlots;
		// For output 2, the meters read sends 8 to 11: 8 on A's left, 9 on B's left, 10 on A's
		// right and 11 on B's right.
		int startIndex = output << 2;
		for (int i = 0; i < knobs.length; ++i) {
			this.knobs[i].setData(bank.sends[startIndex + i]);
		}
	}

	@Override
	public final void update() {
		for (LabeledMeter knob : this.knobs) {
			knob.clearData();
		}
		this.attackInput.clearData();
		this.sustainInput.clearData();
		this.gainInput.clearData();
		this.attack2Input.clearData();
		this.sustain2Input.clearData();
		this.gain2Input.clearData();
	}

	@Override
	public final void layout() {
		float meterLength = LayoutDimens.meterLength;
		float meterScaledLength = LayoutDimens.meterScaledLength;
		float thumbPadding = LayoutDimens.thumbPadding;
		float thumbSpacing = LayoutDimens.thumbSpacing;
		// The gap between row items is a twelfth of (width - 3 knob widths + 2 meter widths), but
		// never below 3 thumbSpacing. For width 1200, meterLength 200, thumbPadding 20 and
		// thumbSpacing 10, that is 640/12 ≈ 53.3.
		float spacing = Math.max(thumbSpacing * 3, (this.width - meterLength * 3 + thumbPadding * 2) / 12);
		float x = spacing;
		// The box holds three knobs, four gaps and two meters that are thumbPadding wide, plus a
		// thumbSpacing margin on each side.
		float boxWidth = meterLength * 3 + x * 4 + thumbPadding * 2 + thumbSpacing * 2;
		// One knob height plus a thumbSpacing margin above and below.
		float boxHeight = meterScaledLength + thumbSpacing * 2;
		float adjustedHeight = boxHeight * 2;
		// The vertical gap between the boxes is a fifth of the height left over, but at least 8
		// thumbSpacing.
		float adjustedHeight2 = Math.max(thumbSpacing * 8, (this.height - adjustedHeight) / 5);
		float adjustedHeight3 = adjustedHeight + adjustedHeight2;
		float startX = this.width * 0.5f - boxWidth * 0.5f;
		// Centres the two boxes and the gap between them vertically.
		float startY = this.height * 0.5f - adjustedHeight3 * 0.5f;
		float y = startY;

		// The header is a quarter of a knob high and sits just above the box, ending at the box's
		// top edge.
		this.headerA.setBounds(startX, y - meterScaledLength * 0.25f, meterLength, meterScaledLength * 0.25f);
		this.topBox.setBounds(startX, y, boxWidth, boxHeight);

		float headerX = startX + thumbSpacing;
		float headerY = y + thumbSpacing;
		x = headerX;

		// Meters are thumbPadding wide and as tall as the knobs.
		this.knobs[0].setBounds(x, headerY, thumbPadding, meterScaledLength);
		x += thumbPadding + spacing;

		this.attackInput.setBounds(x, headerY, meterLength, meterScaledLength);
		x += meterLength + spacing;

		this.sustainInput.setBounds(x, headerY, meterLength, meterScaledLength);
		x += meterLength + spacing;

		this.gainInput.setBounds(x, headerY, meterLength, meterScaledLength);
		x += meterLength + spacing;

		this.knobs[2].setBounds(x, headerY, thumbPadding, meterScaledLength);

		// the second box starts below the first row's content
		y = adjustedHeight2 + boxHeight + headerY;

		// y is built from headerY, so box B's top lands at startY + boxHeight + gap +
		// thumbSpacing.
		this.headerB.setBounds(startX, y - meterScaledLength * 0.25f, meterLength, meterScaledLength * 0.25f);
		this.bottomBox.setBounds(startX, y, boxWidth, boxHeight);

		headerX = startX + thumbSpacing;
		headerY = y + thumbSpacing;
		x = headerX;

		// Row B repeats row A's stepping, with meters 1 and 3 at its ends.
		this.knobs[1].setBounds(x, headerY, thumbPadding, meterScaledLength);
		x += thumbPadding + spacing;

		this.attack2Input.setBounds(x, headerY, meterLength, meterScaledLength);
		x += meterLength + spacing;

		this.sustain2Input.setBounds(x, headerY, meterLength, meterScaledLength);
		x += meterLength + spacing;

		this.gain2Input.setBounds(x, headerY, meterLength, meterScaledLength);
		x += meterLength + spacing;

		this.knobs[3].setBounds(x, headerY, thumbPadding, meterScaledLength);
	}

	@Override
	public final void draw(Canvas canvas) {
		// The boxes are painted first so the headers, knobs and meters are drawn over them.
		this.topBox.draw(canvas);
		this.bottomBox.draw(canvas);
		this.headerA.draw(canvas);
		this.headerB.draw(canvas);
		this.attackInput.draw(canvas);
		this.sustainInput.draw(canvas);
		this.gainInput.draw(canvas);
		this.attack2Input.draw(canvas);
		this.sustain2Input.draw(canvas);
		this.gain2Input.draw(canvas);
		for (LabeledMeter knob : this.knobs) {
			knob.draw(canvas);
		}
	}

	@Override
	public final boolean handleTouch(MotionEvent motionEvent) {
		this.attackInput.onTouchEvent2(motionEvent);
		this.sustainInput.onTouchEvent2(motionEvent);
		this.gainInput.onTouchEvent2(motionEvent);
		this.attack2Input.onTouchEvent2(motionEvent);
		this.sustain2Input.onTouchEvent2(motionEvent);
		this.gain2Input.onTouchEvent2(motionEvent);
		return false;
	}
}
