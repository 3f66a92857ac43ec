/*
 * Shows one gate section: an On toggle, six knobs, an InvertedSlider graph and two meters over an
 * outline frame. The four-argument update uses channelIndex to choose the section's block of seven
 * parameters and its meters' send entries. The no-argument update detaches everything again.
 * layout nests its layouts: a row of meter, On and graph, then a column of two knob rows (In gain,
 * Threshold, Time, Out gain, then Bias and Balance), then the second meter. The padded result
 * shares its bounds with the frame and is centred from width and height. handleTouch forwards
 * events to the toggle and knobs only and returns false.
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
import com.valtanix.xair.core.surface.geometry.ColumnLayout;
import com.valtanix.xair.core.surface.geometry.PaddedElement;
import com.valtanix.xair.core.surface.geometry.PairElement;
import com.valtanix.xair.core.surface.geometry.RowLayout;
import com.valtanix.xair.core.surface.geometry.StackLayout;
import com.valtanix.xair.core.surface.meter.LabeledMeter;
import com.valtanix.xair.core.surface.overlay.OutlineFrame;
import com.valtanix.xair.core.surface.sliders.InvertedSlider;
import com.valtanix.xair.core.surface.style.LayoutDimens;

public final class GateSurface extends SectionBase
{
	private final KnobSurface inGain;
	private final KnobSurface outGain;
	private final KnobSurface threshold;
	private final KnobSurface time;
	private final KnobSurface bias;
	private final KnobSurface balance;
	private final ToggleButton onSwitch;
	private final LabeledMeter[] meters;
	private final InvertedSlider graph;
	private final OutlineFrame background;

	public GateSurface (final BaseSurface surface)
	{
		super (surface);
		inGain = new KnobSurface (surface);
		outGain = new KnobSurface (surface);
		threshold = new KnobSurface (surface);
		time = new KnobSurface (surface);
		bias = new KnobSurface (surface);
		balance = new KnobSurface (surface);
		onSwitch = new ToggleButton (surface, "On");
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

		// each section occupies seven consecutive parameters
		onSwitch.bind (new BoolToFloat (channel.parameters[channelIndex * 7]));

		// With channelIndex 1, the section reads parameters 7 to 13, with the toggle at 7 and the
		// knobs at 8 to 13.
		MixSender param = channel.parameters[channelIndex * 7 + 1];
		inGain.bind (param, specs[channelIndex * 7 + 1].create (), "In gain");

		param = channel.parameters[channelIndex * 7 + 2];
		threshold.bind (param, specs[channelIndex * 7 + 2].create (), "Threshold");

		param = channel.parameters[channelIndex * 7 + 3];
		time.bind (param, specs[channelIndex * 7 + 3].create (), "Time");

		param = channel.parameters[channelIndex * 7 + 4];
		bias.bind (param, specs[channelIndex * 7 + 4].create (), "Bias");

		// Out gain sits at offset 5, after Bias in parameter order, but layout places it in the
		// first knob row.
		param = channel.parameters[channelIndex * 7 + 5];
		outGain.bind (param, specs[channelIndex * 7 + 5].create (), "Out gain");

		param = channel.parameters[channelIndex * 7 + 6];
		balance.bind (param, specs[channelIndex * 7 + 6].create (), "Balance");

		AbstractChannelBank sigs = service.mix.fxSlots;
		// Four sends per unit plus the section index; the second meter is two entries further on,
		// so unit 0, section 1 reads sends 1 and 3.
		int uniqueIndex = (unitIndex << 2) + channelIndex;
		meters[0].setData (sigs.sends[uniqueIndex]);
		meters[1].setData (sigs.sends[uniqueIndex + 2]);

		// The graph starts at unitIndex * 10 whatever the section, so both sections of a unit
		// share that entry.
		graph.bind (sigs.levels, unitIndex * 10);
	}

	@Override
	public final void update ()
	{
		for (LabeledMeter item : meters)
			item.clearData ();

		onSwitch.clearData ();

		inGain.clearData ();
		threshold.clearData ();
		time.clearData ();
		bias.clearData ();
		outGain.clearData ();
		balance.clearData ();

		graph.clearData ();
	}

	@Override
	public final void layout ()
	{
		StackLayout all = new RowLayout (4, LayoutDimens.thumbSpacing);

		all.addChild (meters[0]);
		all.addChild (onSwitch);
		all.addChild (graph);

		// Stacks the two knob rows vertically. Each inner row is finished before it is added to
		// controls, and controls is finished before it is added to all.
		StackLayout controls = new ColumnLayout (4, LayoutDimens.thumbSpacing);

		StackLayout knobs = new RowLayout (4, LayoutDimens.thumbSpacing);
		knobs.addChild (inGain);
		knobs.addChild (threshold);
		knobs.addChild (time);
		knobs.addChild (outGain);

		knobs.finish ();
		controls.addChild (knobs);

		// knobs is reassigned for the second row; the first row stays held by controls.
		knobs = new RowLayout (4, LayoutDimens.thumbSpacing);
		knobs.addChild (bias);
		knobs.addChild (balance);

		knobs.finish ();
		controls.addChild (knobs);

		controls.finish ();
		all.addChild (controls);


		all.addChild (meters[1]);

		all.finish ();

		// Frame width is max(0.7 × width, 5.3 × faderTrackLength); for example width 500 and
		// faderTrackLength 60 give max(350, 318) = 350.
		float h = width * 0.7f;
		float h1 = LayoutDimens.faderTrackLength * 5.3f;
		h = Math.max (h, h1);

		// Frame height is 2.2 × meterScaledLength, and the column's two knob rows share that
		// height.
		h1 = LayoutDimens.meterScaledLength * 2.2f;

		PaddedElement output = new PaddedElement (all.finish ());
		PairElement combined = new PairElement (output.applyPadding (), background);

		combined.setBounds (width * 0.5f - h * 0.5f, height * 0.5f - h1 * 0.5f, h, h1);
	}

	@Override
	public final void draw (final Canvas canvas)
	{
		// The frame is painted first, and the rest is drawn over it.
		background.draw (canvas);

		for (LabeledMeter item : meters)
			item.draw (canvas);

		onSwitch.draw (canvas);

		inGain.draw (canvas);
		threshold.draw (canvas);
		time.draw (canvas);
		bias.draw (canvas);
		outGain.draw (canvas);
		balance.draw (canvas);

		graph.draw (canvas);
	}

	@Override
	public final boolean handleTouch (final MotionEvent msg)
	{
		// Each of the seven controls receives every event; the meters and graph receive none, and
		// false is always returned.
		onSwitch.onTouchEvent2 (msg);

		inGain.onTouchEvent2 (msg);
		threshold.onTouchEvent2 (msg);
		time.onTouchEvent2 (msg);
		bias.onTouchEvent2 (msg);
		outGain.onTouchEvent2 (msg);
		balance.onTouchEvent2 (msg);
		return false;
	}
}
