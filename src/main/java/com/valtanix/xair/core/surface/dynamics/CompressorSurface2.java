/*
 * Shows one section of a multi-section compressor: an On toggle, Gain, Peak reduction and Out gain
 * knobs, a Limit toggle, an InvertedSlider graph and two meters, all in one row over an outline
 * frame. The four-argument update uses channelIndex to choose the section's block of five
 * parameters and its meters' send entries. The no-argument update detaches everything again.
 * layout builds a fresh RowLayout on each call, wraps it with padding and the frame, and centres
 * the result using the current width and height. handleTouch forwards events only to the toggles
 * and knobs and returns false.
 */
package com.valtanix.xair.core.surface.dynamics;

import android.graphics.Canvas;
import android.view.MotionEvent;

import com.valtanix.xair.core.data.MixService;
import com.valtanix.xair.core.data.b.binding.BoolToFloat;
import com.valtanix.xair.core.data.b.binding.MixSender;
import com.valtanix.xair.core.data.channel.base2.AbstractChannelBank;
import com.valtanix.xair.core.data.channel.base2.Channel;
import com.valtanix.xair.core.data.param.kind.ParamSpec;
import com.valtanix.xair.core.surface.backend.BaseSurface;
import com.valtanix.xair.core.surface.controls.KnobSurface;
import com.valtanix.xair.core.surface.controls2.ToggleButton;
import com.valtanix.xair.core.surface.geometry.PaddedElement;
import com.valtanix.xair.core.surface.geometry.PairElement;
import com.valtanix.xair.core.surface.geometry.RowLayout;
import com.valtanix.xair.core.surface.geometry.StackLayout;
import com.valtanix.xair.core.surface.meter.LabeledMeter;
import com.valtanix.xair.core.surface.overlay.OutlineFrame;
import com.valtanix.xair.core.surface.sliders.InvertedSlider;
import com.valtanix.xair.core.surface.style.LayoutDimens;

public final class CompressorSurface2 extends SectionBase
{
	private final KnobSurface gain;
	private final KnobSurface peakReduction;
	private final KnobSurface outGain;
	private final ToggleButton onSwitch;
	private final ToggleButton limitSwitch;
	private final LabeledMeter[] meters;
	/**
	 * update binds this graph to the fxSlots levels array, starting at unitIndex * 10.
	 */
	private final InvertedSlider graph;
	private final OutlineFrame background;

	public CompressorSurface2 (final BaseSurface surface)
	{
		super (surface);
		gain = new KnobSurface (surface);
		peakReduction = new KnobSurface (surface);
		outGain = new KnobSurface (surface);
		onSwitch = new ToggleButton (surface, "On");
		limitSwitch = new ToggleButton (surface, "Limit");
		meters = new LabeledMeter[2];
		graph = new InvertedSlider (surface);
		background = new OutlineFrame ();

		for (int i = 0; i < meters.length; ++i)
			meters[i] = new LabeledMeter (surface);
	}

	@Override
	public final void update (final Channel channel, final MixService service, final int unitIndex, final int channelIndex)
	{
		ParamSpec[] specs = channel.sourceChannels;
		// each section occupies five consecutive parameters
		onSwitch.bind (new BoolToFloat (channel.parameters[channelIndex * 5]));

		// param is reused for each knob. With channelIndex 1, the knobs read parameters 6, 7 and
		// 9, and the toggles read 5 and 8.
		MixSender param = channel.parameters[channelIndex * 5 + 1];
		gain.bind (param, specs[channelIndex * 5 + 1].create (), "Gain");

		param = channel.parameters[channelIndex * 5 + 2];
		peakReduction.bind (param, specs[channelIndex * 5 + 2].create (), "Peak reduction");

		limitSwitch.bind (new BoolToFloat (channel.parameters[channelIndex * 5 + 3]));

		param = channel.parameters[channelIndex * 5 + 4];
		outGain.bind (param, specs[channelIndex * 5 + 4].create (), "Out gain");

		AbstractChannelBank sigs = service.mix.fxSlots;
		// Each unit has four sends, and channelIndex selects one within the unit; the second meter
		// reads two entries further on, so unit 1, section 1 gives sends 5 and 7.
		int uniqueIndex = (unitIndex << 2) + channelIndex;
		meters[0].setData (sigs.sends[uniqueIndex]);
		meters[1].setData (sigs.sends[uniqueIndex + 2]);
		// The graph's start index depends only on unitIndex, so both sections of the same unit
		// bind it to the same entry.
		graph.bind (sigs.levels, unitIndex * 10);
	}

	@Override
	public final void update ()
	{
		for (LabeledMeter item : meters)
			item.clearData ();

		onSwitch.clearData ();

		gain.clearData ();
		peakReduction.clearData ();
		outGain.clearData ();
		limitSwitch.clearData ();
		outGain.clearData ();

		graph.clearData ();
	}

	@Override
	public final void layout ()
	{
		// The order of addChild sets the left-to-right order: meter, On, graph, three knobs,
		// Limit, meter.
		StackLayout all = new RowLayout (4, LayoutDimens.thumbSpacing);

		all.addChild (meters[0]);
		all.addChild (onSwitch);
		all.addChild (graph);
		all.addChild (gain);
		all.addChild (peakReduction);
		all.addChild (outGain);
		all.addChild (limitSwitch);
		all.addChild (meters[1]);

		all.finish ();

		// The frame is 0.7 of the section width but never less than 5.3 × faderTrackLength; for
		// example width 400 and faderTrackLength 60 give max(280, 318) = 318.
		float h = width * 0.7f;
		float h1 = LayoutDimens.faderTrackLength * 5.3f;
		h = Math.max (h, h1);

		// h1 is reused here as the frame height, 2.2 × meterScaledLength.
		h1 = LayoutDimens.meterScaledLength * 2.2f;

		PaddedElement output = new PaddedElement (all.finish ());
		// PairElement gives the padded row and the frame the same bounds, and setBounds centres
		// both in the section.
		PairElement combined = new PairElement (output.applyPadding (), background);

		combined.setBounds (width * 0.5f - h * 0.5f, height * 0.5f - h1 * 0.5f, h, h1);
	}

	@Override
	public final void draw (final Canvas canvas)
	{
		// The frame is painted first so the meters, controls and graph paint over it.
		background.draw (canvas);

		for (LabeledMeter item : meters)
			item.draw (canvas);

		onSwitch.draw (canvas);

		gain.draw (canvas);
		peakReduction.draw (canvas);
		outGain.draw (canvas);
		limitSwitch.draw (canvas);

		graph.draw (canvas);
	}

	@Override
	public final boolean handleTouch (final MotionEvent msg)
	{
		onSwitch.onTouchEvent2 (msg);

		gain.onTouchEvent2 (msg);
		peakReduction.onTouchEvent2 (msg);
		outGain.onTouchEvent2 (msg);
		limitSwitch.onTouchEvent2 (msg);

		return false;
	}
}
