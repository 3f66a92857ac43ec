/*
 * Drives one compressor section of a channel: the four-argument update binds every control to that
 * section's parameter block and to the effect bank's level source. layout places the controls from
 * LayoutDimens and the current width and height, and draw and handleTouch pass through to each
 * control. A listener on block slot 28 keeps notUnity current, and notUnity decides whether the
 * scaled bypass meters or the decibel gain meters fill the shared meter slots. The no-argument
 * update undoes all bindings and must follow a four-argument update, because it removes the
 * listener from sourceParam.
 */
package com.valtanix.xair.core.surface.dynamics;

import android.graphics.Canvas;
import android.view.MotionEvent;

import com.valtanix.xair.core.data.MixService;
import com.valtanix.xair.core.data.binding.ChangeListener;
import com.valtanix.xair.core.data.b.binding.BoolToFloat;
import com.valtanix.xair.core.data.b.binding.MixSender;
import com.valtanix.xair.core.data.channel.base2.AbstractChannelBank;
import com.valtanix.xair.core.data.channel.base2.Channel;
import com.valtanix.xair.core.data.param.kind.ParamSpec;
import com.valtanix.xair.core.surface.backend.BaseSurface;
import com.valtanix.xair.core.surface.controls.KnobSurface;
import com.valtanix.xair.core.surface.controls2.ToggleButton;
import com.valtanix.xair.core.surface.sliders.DecibelSlider;
import com.valtanix.xair.core.surface.sliders.ScaledSlider;
import com.valtanix.xair.core.surface.style.LayoutDimens;

/**
 * Section with a main control column, five bypassable processor columns with meters
 * and a bottom row holding the peak meter switch and the filters.
 */
public final class CompressorSurface extends SectionBase implements ChangeListener
{
	final private ToggleButton activeButton, autoButton, sbcButton, peakMeterButton;
	final private ToggleButton[] bypassButtons;
	final private KnobSurface[] timeFaders, levelFaders;
	/**
	 * Each column's gain meter and bypass meter get identical bounds in layout, and draw paints
	 * only one of the two sets.
	 */
	final private DecibelSlider[] gainMeters;
	final private ScaledSlider[] bypassMeters;
	final private KnobSurface thresholdFader, ratioFader, kneeFader;
	final private KnobSurface attackFader, releaseFader, makeupFader;
	final private KnobSurface hpfFader, lpfFader;

	/**
	 * Parameter at block slot 28 of the bound section, kept so update() can remove this surface's
	 * listener from it.
	 */
	private MixSender sourceParam;
	/**
	 * Starts true, so the bypass meters are drawn until the first four-argument update reads
	 * sourceParam through updateUnity.
	 */
	private boolean notUnity = true;

	public CompressorSurface(BaseSurface baseSurface)
	{
		super(baseSurface);
		activeButton = new ToggleButton(surface, "Active");
		sbcButton = new ToggleButton(surface, "SBC");
		autoButton = new ToggleButton(surface, "Auto");
		// All five per-column arrays share one size, and update, layout and the constructor loop
		// use bypassButtons.length as the column count for every one of them.
		bypassButtons = new ToggleButton[5];
		peakMeterButton = new ToggleButton(surface, "Peak Meter");
		levelFaders = new KnobSurface[5];
		timeFaders = new KnobSurface[5];
		gainMeters = new DecibelSlider[5];
		bypassMeters = new ScaledSlider[5];
		thresholdFader = new KnobSurface(baseSurface); 
		ratioFader = new KnobSurface(baseSurface); 
		kneeFader = new KnobSurface(baseSurface);
		attackFader = new KnobSurface(baseSurface); 
		releaseFader = new KnobSurface(baseSurface); 
		makeupFader = new KnobSurface(baseSurface);
		hpfFader = new KnobSurface(baseSurface); 
		lpfFader = new KnobSurface(baseSurface);
		for(int i = 0; i < bypassButtons.length; i ++)
		{
			bypassButtons[i] = new ToggleButton(baseSurface, "Bypass");
			levelFaders[i] = new KnobSurface(baseSurface); 
			timeFaders[i] = new KnobSurface(baseSurface);
			gainMeters[i] = new DecibelSlider(baseSurface);
			bypassMeters[i] = new ScaledSlider(baseSurface);
		}
	}
	
	@Override public void update(Channel channel, MixService mixService, int position, int section)
	{
		final int channelId = channel.index;
		// Each section owns a block of 29 consecutive params, so section 1 starts at parameters[29]
		// and its threshold sits at parameters[31].
		final int offset = 29 * section;
		final ParamSpec[] pSpecs = channel.sourceChannels;
		// Block slots 1 and 9 are left unbound. Each knob gets the live parameter, what its
		// ParamSpec's create() returns, and the spec's name, all from the same index.
		activeButton.bind(new BoolToFloat(channel.parameters[offset + 0]));
		thresholdFader.bind(channel.parameters[offset + 2], pSpecs[offset + 2].create(), pSpecs[offset + 2].name);
		ratioFader.bind(channel.parameters[offset + 3], pSpecs[offset + 3].create(), pSpecs[offset + 3].name); 
		kneeFader.bind(channel.parameters[offset + 4], pSpecs[offset + 4].create(), pSpecs[offset + 4].name);
		autoButton.bind(new BoolToFloat(channel.parameters[offset + 5]));
		attackFader.bind(channel.parameters[offset + 6], pSpecs[offset + 6].create(), pSpecs[offset + 6].name); 
		sbcButton.bind(new BoolToFloat(channel.parameters[offset + 7]));
		releaseFader.bind(channel.parameters[offset + 8], pSpecs[offset + 8].create(), pSpecs[offset + 8].name); 
		makeupFader.bind(channel.parameters[offset + 10], pSpecs[offset + 10].create(), pSpecs[offset + 10].name);
		hpfFader.bind(channel.parameters[offset + 11], pSpecs[offset + 11].create(), pSpecs[offset + 11].name); 
		lpfFader.bind(channel.parameters[offset + 12], pSpecs[offset + 12].create(), pSpecs[offset + 12].name); 
		sourceParam = channel.parameters[offset + 28];
		peakMeterButton.bind(new BoolToFloat(sourceParam));
		// The listener is added before the current value is read, so later changes reach onChange.
		// The Float cast throws if the value is another type, and a null value throws when
		// updateUnity unboxes it.
		sourceParam.addListener(this, false);
		updateUnity((Float)sourceParam.getValue()); 
		AbstractChannelBank bank = mixService.mix.fxSlots;
		for(int i = 0; i < bypassButtons.length; i ++)
		{
			// Each column uses three consecutive slots from offset + 13: column 0 takes 13 to 15
			// and column 4 takes 25 to 27, which leaves slot 28 for the peak meter.
			int p = offset + i * 3;
			// Ids pack channel, column and section into the channel's block of ten: channel 3,
			// column 2, section 1 gives 30 + 4 + 1 = 35, and column 4 of section 1 gives the
			// block's top offset 9.
			int meterId = (channelId * 10) + (i << 1) + section;
			levelFaders[i].bind(channel.parameters[p + 13], pSpecs[p + 13].create(), pSpecs[p + 13].name);
			timeFaders[i].bind(channel.parameters[p + 14], pSpecs[p + 14].create(), pSpecs[p + 14].name);
			bypassButtons[i].bind(new BoolToFloat(channel.parameters[p + 15]));
			// without a levels source the gain meter stays disabled
			if (bank.levels == null)
			{
				gainMeters[i].enabled = false;
			}else{
				gainMeters[i].enabled = true;
				gainMeters[i].index = meterId;
				gainMeters[i].source = bank.levels;
			}
			// Bypass meters take the id and levels source even when levels is null.
			bypassMeters[i].index = meterId;
			bypassMeters[i].source = bank.levels;
		}
	}
	
	/**
	 * This requires the four-argument update to have run first, since sourceParam is only assigned
	 * there.
	 */
	@Override public void update()
	{
		sourceParam.removeListener(this);
		// Every control bound by the four-argument update is cleared here, including both meter
		// sets whichever one is shown. notUnity is left as it was.
		for(DecibelSlider f:gainMeters) f.clearData();
		for(ScaledSlider f:bypassMeters) f.clearData();
		peakMeterButton.clearData();
		thresholdFader.clearData(); 
		ratioFader.clearData(); 
		kneeFader.clearData();
		attackFader.clearData(); 
		releaseFader.clearData(); makeupFader.clearData();
		hpfFader.clearData(); lpfFader.clearData();
		activeButton.clearData();
		sbcButton.clearData(); autoButton.clearData();
		for(KnobSurface f:timeFaders) f.clearData();
		for(KnobSurface f:levelFaders) f.clearData();
		for(ToggleButton f:bypassButtons) f.clearData();
	}
	
	public @Override void layout()
	{
		//left side
		float margin = LayoutDimens.thumbSpacing;
		// ty walks down the column, and each control starts spacing below the bottom of the one
		// above it.
		float ty = margin;
		float buttonWidth = LayoutDimens.meterLength;
		float buttonHeight = LayoutDimens.faderHalfLength;
		float faderWidth = LayoutDimens.meterLength;
		float faderHeight = LayoutDimens.meterScaledLength;
		float spacing = LayoutDimens.density * 2;
		float groupSpacing = LayoutDimens.thumbPadding * 0.3f;
		float peakMeterIndent = groupSpacing + faderWidth + LayoutDimens.density;
		activeButton.setBounds(margin, ty, buttonWidth, buttonHeight);
		ty += buttonHeight + spacing;
		thresholdFader.setBounds(margin, ty, faderWidth, faderHeight);
		ty += faderHeight + spacing;
		ratioFader.setBounds(margin, ty, faderWidth, faderHeight);
		ty += faderHeight + spacing;
		kneeFader.setBounds(margin, ty, faderWidth, faderHeight);
		ty += faderHeight + spacing;
		autoButton.setBounds(margin, ty, buttonWidth, buttonHeight);
		
		//middle right side
		margin = LayoutDimens.thumbSpacing + faderWidth + LayoutDimens.thumbSpacing;
		// The second column starts thumbSpacing to the right of the first column's faders, and ty
		// restarts at the top margin.
		ty = LayoutDimens.thumbSpacing;
		sbcButton.setBounds(margin, ty, buttonWidth, buttonHeight);
		ty += buttonHeight + spacing;
		attackFader.setBounds(margin, ty, faderWidth, faderHeight);
		ty += faderHeight + spacing;
		releaseFader.setBounds(margin, ty, faderWidth, faderHeight);
		ty += faderHeight + spacing;
		makeupFader.setBounds(margin, ty, faderWidth, faderHeight);
		
		//top right 5 channels
		margin += faderWidth;
		ty = LayoutDimens.thumbSpacing;
		// Each column takes peakMeterIndent (fader, density gap and a meter groupSpacing wide)
		// plus columnSpacing. With one columnSpacing added before the loop, the fifth meter's
		// right edge lands at width - thumbSpacing. A narrow width makes this negative, and the
		// columns then overlap.
		float columnSpacing = (width - margin - peakMeterIndent * 5 - LayoutDimens.thumbSpacing) / 5f;
		margin += columnSpacing;
		for(int i = 0; i < bypassButtons.length; i ++)
		{
			bypassButtons[i].setBounds(margin, ty, buttonWidth, buttonHeight);
			ty += buttonHeight + spacing;
			levelFaders[i].setBounds(margin, ty, faderWidth, faderHeight);
			ty += faderHeight + spacing;
			timeFaders[i].setBounds(margin, ty, faderWidth, faderHeight);
			// ty resets to the top, so the meter beside the column and the next column both start
			// at the top margin. The meter spans two fader heights.
			ty = LayoutDimens.thumbSpacing;
			margin += LayoutDimens.density + faderWidth;
			gainMeters[i].setBounds(margin, ty, groupSpacing, faderHeight * 2);
			bypassMeters[i].setBounds(margin, ty, groupSpacing, faderHeight * 2);
			margin += groupSpacing + columnSpacing;
		}
		
		// bottom right
		margin = makeupFader.x + faderWidth 
			+ (width - makeupFader.x - faderWidth) * 0.5f - 3 * faderWidth;	
		// This block reads makeupFader.x, so it must stay after makeupFader.setBounds. The start
		// is the midpoint of the space right of the makeup column, less three fader widths. The
		// width left after that, minus two fader widths, is split into four equal steps for the
		// peak button, low-pass and high-pass.
		spacing = (width - margin - faderWidth * 2) / 4f;
		margin += spacing;
		ty = height - faderHeight * 1.3f;
		peakMeterButton.setBounds(margin, ty, buttonWidth, buttonHeight);
		margin += spacing;
		lpfFader.setBounds(margin, ty, faderWidth, faderHeight);
		margin += spacing;
		hpfFader.setBounds(margin, ty, faderWidth, faderHeight);
	}
	
	@Override public void draw(Canvas canvas)
	{
		peakMeterButton.draw(canvas);
		activeButton.draw(canvas);
		thresholdFader.draw(canvas);
		ratioFader.draw(canvas);
		kneeFader.draw(canvas);
		autoButton.draw(canvas);
		sbcButton.draw(canvas);
		attackFader.draw(canvas);
		releaseFader.draw(canvas);
		makeupFader.draw(canvas);
		lpfFader.draw(canvas);
		hpfFader.draw(canvas);
		// A peak meter value of exactly 1.0 draws the decibel gain meters, and any other value
		// draws the scaled bypass meters.
		if (notUnity)	
		{
			for(ScaledSlider f:bypassMeters) f.draw(canvas);
		}else{
			for(DecibelSlider f:gainMeters) f.draw(canvas);
		}
		for(KnobSurface f:timeFaders) f.draw(canvas);
		for(KnobSurface f:levelFaders) f.draw(canvas);
		for(ToggleButton f:bypassButtons) f.draw(canvas);
	}

	public @Override boolean handleTouch(MotionEvent touch)
	{	
		// Each event is forwarded to every listed control in turn with no early stop. Meters
		// receive none, and the result is false whatever the controls do.
		peakMeterButton.onTouchEvent2(touch);
		activeButton.onTouchEvent2(touch);
		thresholdFader.onTouchEvent2(touch);
		ratioFader.onTouchEvent2(touch);
		kneeFader.onTouchEvent2(touch);
		autoButton.onTouchEvent2(touch);
		sbcButton.onTouchEvent2(touch);
		attackFader.onTouchEvent2(touch);
		releaseFader.onTouchEvent2(touch);
		makeupFader.onTouchEvent2(touch);
		autoButton.onTouchEvent2(touch);
		lpfFader.onTouchEvent2(touch);
		hpfFader.onTouchEvent2(touch);
		for(KnobSurface f:timeFaders) f.onTouchEvent2(touch);
		for(KnobSurface f:levelFaders) f.onTouchEvent2(touch);
		for(ToggleButton f:bypassButtons) f.onTouchEvent2(touch);		
		return false;
	}
	
	private void updateUnity(Float v)
	{
		// A null value throws NullPointerException here when it is unboxed.
		float gr = v.floatValue();
		// any value other than 1 selects the scaled meters
		notUnity = gr != 1.0f;
	}

	/**
	 * The listener is registered only on sourceParam, so value is its new value and must be a Float.
	 */
	@Override public void onChange(Object value, Object initiator, Object node)
	{
		// Only notUnity changes here, and the new meter choice shows on the next draw call.
		updateUnity((Float)value);
	}
}
