/*
 * Shows a stereo compressor panel: six knobs, Stereo link and Auto gain toggles, four meters and
 * two IndexedSlider graphs, over an outline frame. The four-argument update binds knobs to
 * parameters 0–5, labelled by spec name, and toggles to 6–7. It feeds the meters from four
 * consecutive fxSlots sends and the graphs from two consecutive levels entries, both chosen by
 * unitIndex. layout places everything by hand from LayoutDimens values, walking x from left to
 * right across two rows. handleTouch forwards events to the eight controls only and returns false.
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
import com.valtanix.xair.core.surface.sliders.IndexedSlider;
import com.valtanix.xair.core.surface.style.LayoutDimens;

public final class StereoCompressorSurface extends SectionBase
{
	private final KnobSurface inputGain;
	private final KnobSurface attack;
	private final KnobSurface release;
	private final KnobSurface knee;
	private final KnobSurface makeupGain;
	private final KnobSurface outputGain;
	private final ToggleButton stereoLinkSwitch;
	private final ToggleButton autoGainSwitch;
	private final LabeledMeter[] meters;
	private final OutlineFrame background;
	private final OutlineFrame topBackground;
	private final OutlineFrame bottomBackground;
	/**
	 * Two graphs bound to adjacent entries of the fxSlots levels array.
	 */
	private final IndexedSlider[] graphs;

	public StereoCompressorSurface (final BaseSurface surface)
	{
		super (surface);

		inputGain = new KnobSurface (surface);
		attack = new KnobSurface (surface);
		release = new KnobSurface (surface);
		knee = new KnobSurface (surface);
		makeupGain = new KnobSurface (surface);
		outputGain = new KnobSurface (surface);

		stereoLinkSwitch = new ToggleButton (surface, "Stereo link");
		autoGainSwitch = new ToggleButton (surface, "Auto gain");

		meters = new LabeledMeter[4];
		background = new OutlineFrame ();
		topBackground = new OutlineFrame ();
		bottomBackground = new OutlineFrame ();
		graphs = new IndexedSlider[2];

		for (int i = 0; i < meters.length; ++i)
			meters[i] = new LabeledMeter (surface);

		for (int i = 0; i < graphs.length; ++i)
			graphs[i] = new IndexedSlider (surface);
	}

	@Override
	public final void update (final Channel channel, final MixService service, final int unitIndex, final int channelIndex)
	{
		ParamSpec[] specs = channel.sourceChannels;
		// Labels come from each spec's name rather than fixed text.
		inputGain.bind (channel.parameters[0], specs[0].create (), specs[0].name);
		attack.bind (channel.parameters[1], specs[1].create (), specs[1].name);
		release.bind (channel.parameters[2], specs[2].create (), specs[2].name);
		knee.bind (channel.parameters[3], specs[3].create (), specs[3].name);
		makeupGain.bind (channel.parameters[4], specs[4].create (), specs[4].name);
		outputGain.bind (channel.parameters[5], specs[5].create (), specs[5].name);
		// The toggles use parameters 6 and 7, so the channel needs at least eight parameters.
		stereoLinkSwitch.bind (new BoolToFloat (channel.parameters[6]));
		autoGainSwitch.bind (new BoolToFloat (channel.parameters[7]));


		AbstractChannelBank sigs = service.mix.fxSlots;
		// Four sends per unit: unit 1 feeds meters 0–3 from sends 4 through 7.
		int uniqueIndex = unitIndex << 2;
		for (int i = 0; i < meters.length; ++i)
			meters[i].setData (sigs.sends[uniqueIndex + i]);

		// The levels entries are spaced ten per unit, so unit 1 binds the graphs to entries 10 and
		// 11.
		uniqueIndex = unitIndex * 10;
		graphs[0].bind (sigs.levels, uniqueIndex);
		graphs[1].bind (sigs.levels, uniqueIndex + 1);
	}

	@Override
	public final void update ()
	{
		for (LabeledMeter item : meters)
			item.clearData ();

		for (IndexedSlider item : graphs)
			item.clearData ();

		stereoLinkSwitch.clearData ();
		autoGainSwitch.clearData ();

		inputGain.clearData ();
		attack.clearData ();
		release.clearData ();
		knee.clearData ();
		makeupGain.clearData ();
		outputGain.clearData ();
	}

	@Override
	public final void layout ()
	{
		float knobSide = LayoutDimens.meterLength;
		float meterHeight = LayoutDimens.meterScaledLength;
		float controlSpacing = LayoutDimens.thumbSpacing * 2.0f;
		float switchHeight = LayoutDimens.faderHalfLength;
		float meterWidth = LayoutDimens.thumbPadding;

		// The width budget is six knob widths, six meter-width items (four meters and two graphs)
		// and twelve gaps.
		float trimWidth = knobSide * 6.0f +
						  6.0f * meterWidth +
						  12.0f * controlSpacing;

		// Two rows of meterHeight with one gap between them; meters and graphs span both rows.
		float trimHeight = meterHeight * 2.0f + controlSpacing;

		float trimTop = height * 0.5f - trimHeight * 0.5f;
		float trimLeft = width * 0.5f - trimWidth * 0.5f;

		// The frame gets one extra controlSpacing of height to cover the inset at the top of the
		// controls.
		background.setBounds (trimLeft, trimTop, trimWidth, trimHeight + controlSpacing);

		float current = trimLeft;

		current += controlSpacing;
		// meterOffset is the y coordinate where the controls start, and current walks x.
		float meterOffset = trimTop + controlSpacing;

		meters[0].setBounds (current, meterOffset, meterWidth, trimHeight);
		// Adjacent meters and graphs are separated by half a gap.
		current += meterWidth + controlSpacing * 0.5f;

		meters[1].setBounds (current, meterOffset, meterWidth, trimHeight);
		current += meterWidth + controlSpacing * 0.5f;

		// The two toggles share one column, with the second placed one row plus a gap lower.
		stereoLinkSwitch.setBounds (current, meterOffset, knobSide, switchHeight);
		autoGainSwitch.setBounds (current, meterOffset + meterHeight + controlSpacing, knobSide, switchHeight);
		current += knobSide + controlSpacing;

		inputGain.setBounds (current, meterOffset, knobSide, meterHeight);
		attack.setBounds (current, meterOffset + meterHeight + controlSpacing, knobSide, meterHeight);
		current += knobSide + controlSpacing;

		graphs[0].setBounds (current, meterOffset, meterWidth, trimHeight);
		current += meterWidth + controlSpacing * 0.5f;

		graphs[1].setBounds (current, meterOffset, meterWidth, trimHeight);
		current += meterWidth + controlSpacing * 0.5f;

		// These four knobs sit between the two rows, offset by half a meterHeight plus a gap;
		// meterHeight 80 and spacing 10 put their tops at meterOffset + 50.
		release.setBounds (current, meterOffset + meterHeight * 0.5f + controlSpacing, knobSide, meterHeight);
		current += knobSide + controlSpacing;

		knee.setBounds (current, meterOffset + meterHeight * 0.5f + controlSpacing, knobSide, meterHeight);
		current += knobSide + controlSpacing;

		makeupGain.setBounds (current, meterOffset + meterHeight * 0.5f + controlSpacing, knobSide, meterHeight);
		current += knobSide + controlSpacing;

		outputGain.setBounds (current, meterOffset + meterHeight * 0.5f + controlSpacing, knobSide, meterHeight);
		current += knobSide + controlSpacing;

		meters[2].setBounds (current, meterOffset, meterWidth, trimHeight);
		current += meterWidth + controlSpacing * 0.5f;

		meters[3].setBounds (current, meterOffset, meterWidth, trimHeight);
	}

	@Override
	public final void draw (final Canvas canvas)
	{
		// Frames are painted first, then controls, meters and graphs on top.
		background.draw (canvas);
		topBackground.draw (canvas);
		bottomBackground.draw (canvas);

		inputGain.draw (canvas);
		attack.draw (canvas);

		stereoLinkSwitch.draw (canvas);
		autoGainSwitch.draw (canvas);

		release.draw (canvas);
		knee.draw (canvas);
		makeupGain.draw (canvas);
		outputGain.draw (canvas);

		for (LabeledMeter item : meters)
			item.draw (canvas);

		for (IndexedSlider item : graphs)
			item.draw (canvas);
	}

	@Override
	public final boolean handleTouch (final MotionEvent msg)
	{
		// Each of the eight controls gets every event; the meters and graphs get none, and false
		// is returned regardless.
		inputGain.onTouchEvent2 (msg);
		attack.onTouchEvent2 (msg);

		stereoLinkSwitch.onTouchEvent2 (msg);
		autoGainSwitch.onTouchEvent2 (msg);

		release.onTouchEvent2 (msg);
		knee.onTouchEvent2 (msg);
		makeupGain.onTouchEvent2 (msg);
		outputGain.onTouchEvent2 (msg);

		return false;
	}
}
