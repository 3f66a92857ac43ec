/*
 * Shows two matching rows of controls, labelled A and B, each inside an outline frame with an
 * Active toggle, three knobs and a meter at each end. The four-argument update binds row A to
 * channel parameters 0–3 and row B to 4–7, and points the four meters at consecutive send entries
 * of the mix's fxSlots bank. The no-argument update detaches all of them again. layout derives
 * spacing from the current width and height, so it must run again whenever those change. draw and
 * handleTouch then walk the same members, and handleTouch passes every event to all eight bound
 * controls and returns false.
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
import com.valtanix.xair.core.surface.controls.TextLabel;
import com.valtanix.xair.core.surface.controls2.ToggleButton;
import com.valtanix.xair.core.surface.meter.LabeledMeter;
import com.valtanix.xair.core.surface.overlay.OutlineFrame;
import com.valtanix.xair.core.surface.style.LayoutDimens;

public final class ChannelPairSurface extends SectionBase
{
	private TextLabel channelA;
	private ToggleButton activeSwitchA;
	private KnobSurface lowContour;
	private KnobSurface process;
	private KnobSurface gain;
	private TextLabel channelB;
	private ToggleButton activeSwitchB;
	private KnobSurface lowContourB;
	private KnobSurface processB;
	private KnobSurface gainB;

	/**
	 * Meters 0 and 2 sit at the left and right ends of row A, and 1 and 3 at the ends of row B
	 * (see layout). update feeds them send entries in plain index order.
	 */
	private LabeledMeter[] meters;

	/**
	 * Frames behind rows A and B. Only their bounds are ever set, and draw paints them first.
	 */
	private OutlineFrame backgroundA;
	private OutlineFrame backgroundB;

	public ChannelPairSurface (final BaseSurface surface)
	{
		super (surface);

		channelA = new TextLabel (surface, "A", 1);
		channelB = new TextLabel (surface, "B", 1);
		meters = new LabeledMeter[4];
		backgroundA = new OutlineFrame ();
		backgroundB = new OutlineFrame ();

		activeSwitchA = new ToggleButton (surface, "Active");
		lowContour = new KnobSurface (surface);
		process = new KnobSurface (surface);
		gain = new KnobSurface (surface);

		activeSwitchB = new ToggleButton (surface, "Active");
		lowContourB = new KnobSurface (surface);
		processB = new KnobSurface (surface);
		gainB = new KnobSurface (surface);

		for (int i = 0; i < meters.length; ++i)
			meters[i] = new LabeledMeter (surface);
	}

	@Override
	public final void update (final Channel channel, final MixService service, final int unitIndex, final int pairIndex)
	{
		// specs is indexed in step with channel.parameters, and each knob gets a fresh value
		// object from its spec's create().
		ParamSpec[] specs = channel.sourceChannels;

		// Row A uses parameters 0–3 and row B uses 4–7, each in the order toggle, low contour,
		// process, gain, so the channel needs at least eight parameters and eight specs.
		activeSwitchA.bind (new BoolToFloat (channel.parameters[0]));
		lowContour.bind (channel.parameters[1], specs[1].create (), "Low Contour");
		process.bind (channel.parameters[2], specs[2].create (), "Process");
		gain.bind (channel.parameters[3], specs[3].create (), "Gain");

		activeSwitchB.bind (new BoolToFloat (channel.parameters[4]));
		lowContourB.bind (channel.parameters[5], specs[5].create (), "Low Contour");
		processB.bind (channel.parameters[6], specs[6].create (), "Process");
		gainB.bind (channel.parameters[7], specs[7].create (), "Gain");

		AbstractChannelBank sigs = service.mix.fxSlots;
		// unitIndex << 2 equals unitIndex * 4, giving each unit four consecutive sends; for unit 2
		// the meters read sends 8 through 11.
		int uniqueIndex = unitIndex << 2;
		for (int i = 0; i < meters.length; ++i)
			meters[i].setData (sigs.sends[uniqueIndex + i]);
	}

	@Override
	public final void update ()
	{
		// Releases every meter and control from its data; this is the counterpart of the bound
		// update.
		for (LabeledMeter item : meters)
			item.clearData ();

		activeSwitchA.clearData ();
		lowContour.clearData ();
		process.clearData ();
		gain.clearData ();

		activeSwitchB.clearData ();
		lowContourB.clearData ();
		processB.clearData ();
		gainB.clearData ();
	}

	@Override
	public final void layout ()
	{
		// Shared LayoutDimens fields are reused by role: the toggle is faderTrackLength wide and
		// faderHalfLength tall, knobs are meterLength by meterScaledLength, and meters are
		// thumbPadding wide.
		float faderLength = LayoutDimens.faderTrackLength;
		float faderWidth = LayoutDimens.faderHalfLength;
		float knobSide = LayoutDimens.meterLength;
		float knobHeight = LayoutDimens.meterScaledLength;
		float meterWidth = LayoutDimens.thumbPadding;

		float controlSpacing = LayoutDimens.thumbSpacing * 4;

		// Width left after the fixed-size elements is split twelve ways and wins over 4 ×
		// thumbSpacing when larger; for example width 1000, knob 100, meter 20 and fader 200 give
		// (1000 − 300 − 40 − 200) / 12 ≈ 38.3.
		float fillSpace = width - 3.0f * knobSide - 2.0f * meterWidth - faderLength;

		fillSpace /= 12;

		controlSpacing = Math.max (controlSpacing, fillSpace);

		// A row holds six items with five gaps between them, plus a thumbSpacing margin at each
		// end.
		float trimWidth = (3.0f * knobSide) +
						  faderLength +
						  5.0f * controlSpacing +
						  2.0f * meterWidth +
						  LayoutDimens.thumbSpacing * 2.0f;

		// Each row is one knob tall plus thumbSpacing above and below.
		float trimHeight = knobHeight + LayoutDimens.thumbSpacing * 2.0f;
		// vertical gap between the two rows
		float rowSpacing = Math.max (LayoutDimens.thumbSpacing * 8, (height - trimHeight * 2.0f) / 5.0f);
		// Centres both rows and the gap between them vertically, and centres the row width
		// horizontally on the next line.
		float trimTop = height * 0.5f - (trimHeight * 2.0f + rowSpacing) * 0.5f;
		float trimLeft = width * 0.5f - trimWidth * 0.5f;

		float current = trimTop;
		// Each letter label is a quarter of a knob's height and sits just above its frame, outside
		// it.
		float trimLabelHeight = knobHeight * 0.25f;

		channelA.setBounds (trimLeft, current - trimLabelHeight, knobSide, trimLabelHeight);
		backgroundA.setBounds (trimLeft, current, trimWidth, trimHeight);

		// Controls start one thumbSpacing inside the frame, and meterOffset then walks right by
		// each element's width plus controlSpacing.
		current += LayoutDimens.thumbSpacing;

		float meterOffset = trimLeft + LayoutDimens.thumbSpacing;

		meters[0].setBounds (meterOffset, current, meterWidth, knobHeight);
		meterOffset += meterWidth + controlSpacing;

		// The toggle is shorter than a knob, so it is offset by (knobHeight − faderWidth) / 2 to
		// centre it in the row.
		activeSwitchA.setBounds (meterOffset, current + (knobHeight - faderWidth) * 0.5f, faderLength, faderWidth);
		meterOffset += faderLength + controlSpacing;

		lowContour.setBounds (meterOffset, current, knobSide, knobHeight);
		meterOffset += knobSide + controlSpacing;

		process.setBounds (meterOffset, current, knobSide, knobHeight);
		meterOffset += knobSide + controlSpacing;

		gain.setBounds (meterOffset, current, knobSide, knobHeight);
		meterOffset += knobSide + controlSpacing;

		meters[2].setBounds (meterOffset, current, meterWidth, knobHeight);

		// current still includes row A's inner thumbSpacing, so row B's frame top ends up at
		// trimTop + thumbSpacing + trimHeight + rowSpacing.
		current += trimHeight + rowSpacing;

		channelB.setBounds (trimLeft, current - trimLabelHeight, knobSide, trimLabelHeight);
		backgroundB.setBounds (trimLeft, current, trimWidth, trimHeight);

		current += LayoutDimens.thumbSpacing;

		// Returns x to the frame's inner left edge for row B.
		meterOffset = trimLeft + LayoutDimens.thumbSpacing;

		meters[1].setBounds (meterOffset, current, meterWidth, knobHeight);
		meterOffset += meterWidth + controlSpacing;

		activeSwitchB.setBounds (meterOffset, current + (knobHeight - faderWidth) * 0.5f, faderLength, faderWidth);
		meterOffset += faderLength + controlSpacing;

		lowContourB.setBounds (meterOffset, current, knobSide, knobHeight);
		meterOffset += knobSide + controlSpacing;

		processB.setBounds (meterOffset, current, knobSide, knobHeight);
		meterOffset += knobSide + controlSpacing;

		gainB.setBounds (meterOffset, current, knobSide, knobHeight);
		meterOffset += knobSide + controlSpacing;

		meters[3].setBounds (meterOffset, current, meterWidth, knobHeight);
	}

	@Override
	public final void draw (final Canvas canvas)
	{
		// Frames are drawn first, then labels, controls and meters, so each later item paints over
		// the earlier ones.
		backgroundA.draw (canvas);
		backgroundB.draw (canvas);

		channelA.draw (canvas);
		channelB.draw (canvas);

		activeSwitchA.draw (canvas);
		lowContour.draw (canvas);
		process.draw (canvas);
		gain.draw (canvas);

		activeSwitchB.draw (canvas);
		lowContourB.draw (canvas);
		processB.draw (canvas);
		gainB.draw (canvas);

		for (LabeledMeter item : meters)
			item.draw (canvas);
	}

	@Override
	public final boolean handleTouch (final MotionEvent msg)
	{
		// Position is not checked here: each of the eight controls gets every event, the meters
		// get none, and false is returned regardless.
		activeSwitchA.onTouchEvent2 (msg);
		lowContour.onTouchEvent2 (msg);
		process.onTouchEvent2 (msg);
		gain.onTouchEvent2 (msg);

		activeSwitchB.onTouchEvent2 (msg);
		lowContourB.onTouchEvent2 (msg);
		processB.onTouchEvent2 (msg);
		gainB.onTouchEvent2 (msg);
		return false;
	}
}
