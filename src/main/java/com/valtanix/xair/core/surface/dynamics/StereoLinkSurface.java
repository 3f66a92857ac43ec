/*
 * Shows two framed rows of a stereo-link section. The top row holds the left and right faders and
 * the phase button, and the bottom row holds the mid and side faders and the link button; each row
 * is flanked by level meters and gain knobs fed from the effect bank. The four-argument update
 * binds faders and buttons to channel parameters 0 to 5 and points meters and knobs at bank
 * entries chosen by position. For non-stereo channels it also listens to parameter 5 through
 * msNode, and each change runs updateLabels. The no-argument update clears all bindings and drops
 * that listener.
 */
package com.valtanix.xair.core.surface.dynamics;

import android.graphics.Canvas;
import android.view.MotionEvent;

import com.valtanix.xair.core.data.MixService;
import com.valtanix.xair.core.data.binding.ChangeListener;
import com.valtanix.xair.core.data.binding.Node;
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
import com.valtanix.xair.core.surface.sliders.FrequencySlider;
import com.valtanix.xair.core.surface.style.LayoutDimens;

/**
 * Two framed channel pairs (L/R or Mid/Side) with meters, gain knobs and an M/S switch between them.
 */
public final class StereoLinkSurface extends SectionBase implements ChangeListener
{
	final private ToggleButton linkButton, phaseButton, msButton;
	final private TextLabel labelA, labelB;
	/**
	 * Entries 0 and 2 go in the top frame and entries 1 and 3 in the bottom one, and entry i reads
	 * sends[position * 4 + i].
	 */
	final private LabeledMeter[] levelMeters;
	final private OutlineFrame leftMeter, rightMeter;
	/**
	 * Bound to bank.levels rather than to channel parameters, and handleTouch gives them no input.
	 */
	final private FrequencySlider[] gainKnobs;
	final private KnobSurface leftFader, rightFader; 
	final private KnobSurface midFader, sideFader; 
	// The M/S wrapper this surface listens to; update() removes that listener again.
	private Node msNode;

	public StereoLinkSurface(BaseSurface baseSurface)
	{
		super(baseSurface);
		msButton = new ToggleButton(surface, "M/S");
		labelA = new TextLabel(surface, "A", 1);
		labelB = new TextLabel(surface, "B", 1);
		levelMeters = new LabeledMeter[4];
		leftMeter = new OutlineFrame();
		rightMeter = new OutlineFrame();
		gainKnobs = new FrequencySlider[4];
		leftFader = new KnobSurface(baseSurface); 
		rightFader = new KnobSurface(baseSurface); 
		phaseButton = new ToggleButton(baseSurface, "Male");
		midFader = new KnobSurface(baseSurface); 
		sideFader = new KnobSurface(baseSurface); 
		linkButton = new ToggleButton(baseSurface, "Male");
		for(int i = 0; i < levelMeters.length; i ++)
		{
			levelMeters[i] = new LabeledMeter(baseSurface);
		}
		for(int i = 0; i < gainKnobs.length; i ++)
		{
			gainKnobs[i] = new FrequencySlider(baseSurface);
		}
	}
	
	@Override public void update(Channel channel, MixService mixService, int position, int section)
	{
		final ParamSpec[] pSpecs = channel.sourceChannels;
		// In the stereo branch the M/S switch is shown off and left unbound and the labels keep their
		// text. In the other branch parameters[4] feeds both phase and link, and parameters[5] becomes the
		// M/S switch.
		if(channel.isStereo())
		{
			leftFader.bind(channel.parameters[0], pSpecs[0].create(), pSpecs[0].name);
			rightFader.bind(channel.parameters[1], pSpecs[1].create(), pSpecs[1].name);
			midFader.bind(channel.parameters[2], pSpecs[2].create(), pSpecs[2].name);
			sideFader.bind(channel.parameters[3], pSpecs[3].create(), pSpecs[3].name);
			phaseButton.bind(new BoolToFloat(channel.parameters[4]));
			linkButton.bind(new BoolToFloat(channel.parameters[5]));
			// msNode is not assigned in this branch, so the null check in update() skips listener
			// removal after a stereo update.
			msButton.setSelected(false);
		}else{
			leftFader.bind(channel.parameters[0], pSpecs[0].create(), pSpecs[0].name);
			rightFader.bind(channel.parameters[1], pSpecs[1].create(), pSpecs[1].name);
			midFader.bind(channel.parameters[2], pSpecs[2].create(), pSpecs[2].name);
			sideFader.bind(channel.parameters[3], pSpecs[3].create(), pSpecs[3].name);
			phaseButton.bind(new BoolToFloat(channel.parameters[4]));
			linkButton.bind(new BoolToFloat(channel.parameters[4]));
			// The same wrapper carries both the listener and msButton's binding, so the labels
			// follow the node the button drives. updateLabels runs once now for the current value,
			// and a null value throws on unboxing.
			msNode = new BoolToFloat(channel.parameters[5]);
			msNode.addListener(this, false);
			updateLabels((Boolean)msNode.getValue());
			msButton.bind(msNode);
		}
		AbstractChannelBank bank = mixService.mix.fxSlots;
		// position selects a block of four sends: position 2 reads sends[8] to sends[11].
		int p = position * 4;
		for(int i = 0; i < levelMeters.length; i ++)
		{
			levelMeters[i].setData(bank.sends[p + i]);
		}
		// Level entries come in blocks of ten per position, and the rows take them crosswise: at
		// position 1 the top knobs read 10 and 12 and the bottom knobs read 11 and 13.
		p = position * 10;
		gainKnobs[0].bind(bank.levels, p);
		gainKnobs[1].bind(bank.levels, p + 2);
		gainKnobs[2].bind(bank.levels, p + 1);	
		gainKnobs[3].bind(bank.levels, p + 3);
	}

	@Override public void update()
	{
		for(LabeledMeter f:levelMeters) f.clearData();
		for(FrequencySlider f:gainKnobs) f.clearData();
		leftFader.clearData();
		rightFader.clearData();
		phaseButton.clearData();
		midFader.clearData(); 
		sideFader.clearData();
		linkButton.clearData();
		msButton.clearData();
		// The null check covers stereo channels, where no listener was added. Setting msNode to
		// null keeps a second call from removing the listener again.
		if (msNode != null) {
			msNode.removeListener(this);
			msNode = null;
		}
	}
	
	public @Override void layout()
	{
		float buttonWidth = LayoutDimens.meterLength;
		float buttonHeight = LayoutDimens.faderHalfLength;
		float faderWidth = LayoutDimens.meterLength;
		float faderHeight = LayoutDimens.meterScaledLength;
		float buttonVOffset = (faderHeight - buttonHeight) * 0.5f;
		float meterWidth = LayoutDimens.thumbPadding;
		// sectionSpacing is at least three thumbSpacings. stereoWidth adds up one row: two faders
		// and a button (all meterLength wide), four meters or knobs, four spacings and the frame's
		// two inner margins.
		float sectionSpacing = Math.max(LayoutDimens.thumbSpacing * 3, (width - 3 * faderWidth + 4 * meterWidth) / 12);
		float stereoWidth = 3 * faderWidth + 4 * sectionSpacing + 4 * meterWidth + LayoutDimens.thumbSpacing * 2;
		float stereoHeight = LayoutDimens.thumbSpacing * 2 + faderHeight;
		float sectionHSpacing = Math.max(LayoutDimens.thumbSpacing * 8, (height - 2 * stereoHeight - buttonHeight) / 5);
		// Frames are centred horizontally, and in each row the last meter's right edge lands
		// thumbSpacing inside the frame's right edge.
		float margin = (width * 0.5f) - (0.5f * stereoWidth);
		// ty starts at the top of a block made of two frames, one sectionHSpacing and the M/S
		// button, centred on height.
		float ty = (height * 0.5f) - (2 * stereoHeight + sectionHSpacing + buttonHeight) * 0.5f;
		// Labels are a quarter of a fader height tall and sit directly above each frame.
		float labelHeight = 0.25f * faderHeight;
		
		labelA.setBounds(margin, ty - labelHeight, buttonWidth, labelHeight);
		leftMeter.setBounds(margin, ty, stereoWidth, stereoHeight);
		
		margin += LayoutDimens.thumbSpacing;
		ty += LayoutDimens.thumbSpacing;
		levelMeters[0].setBounds(margin, ty, meterWidth, faderHeight);
		margin += 0.5f * sectionSpacing + meterWidth;
		gainKnobs[0].setBounds(margin, ty, meterWidth, faderHeight);
		margin += 0.5f * sectionSpacing + meterWidth;
		leftFader.setBounds(margin, ty, faderWidth, faderHeight);
		margin += faderWidth + sectionSpacing;
		rightFader.setBounds(margin, ty, faderWidth, faderHeight);
		margin += 0.5f * sectionSpacing + faderWidth;
		gainKnobs[1].setBounds(margin, ty, meterWidth, faderHeight);
		margin += 0.5f * sectionSpacing + meterWidth;
		// buttonVOffset centres the button vertically against the full-height faders beside it.
		phaseButton.setBounds(margin, ty + buttonVOffset, buttonWidth, buttonHeight);
		margin += buttonWidth + sectionSpacing;
		levelMeters[2].setBounds(margin, ty, meterWidth, faderHeight);
		
		// M/S switch between the two frames
		margin = (width * 0.5f) - (0.5f * stereoWidth);
		// ty still includes the first frame's inner thumbSpacing, so the M/S button sits
		// thumbSpacing plus half a sectionHSpacing below that frame.
		ty += 0.5f * sectionHSpacing + stereoHeight;
		msButton.setBounds(margin, ty, buttonWidth, buttonHeight); 
		ty += sectionHSpacing * 0.5f + buttonHeight;
		labelB.setBounds(margin, ty - labelHeight, buttonWidth, labelHeight);
		rightMeter.setBounds(margin, ty, stereoWidth, stereoHeight);
		
		margin += LayoutDimens.thumbSpacing;
		ty += LayoutDimens.thumbSpacing;
		levelMeters[1].setBounds(margin, ty, meterWidth, faderHeight);
		margin += 0.5f * sectionSpacing + meterWidth;
		gainKnobs[2].setBounds(margin, ty, meterWidth, faderHeight);
		margin += 0.5f * sectionSpacing + meterWidth;
		midFader.setBounds(margin, ty, faderWidth, faderHeight);
		margin += faderWidth + sectionSpacing;
		sideFader.setBounds(margin, ty, faderWidth, faderHeight);
		margin += 0.5f * sectionSpacing + faderWidth;
		gainKnobs[3].setBounds(margin, ty, meterWidth, faderHeight);
		margin += 0.5f * sectionSpacing + meterWidth;
		linkButton.setBounds(margin, ty + buttonVOffset, buttonWidth, buttonHeight);
		// faderWidth and buttonWidth are both meterLength, so this step matches the top row's
		// buttonWidth step.
		margin += faderWidth + sectionSpacing;
		levelMeters[3].setBounds(margin, ty, meterWidth, faderHeight);
	}
	
	@Override public void draw(Canvas canvas)
	{
		// Frames and labels are drawn first so the controls paint over them.
		leftMeter.draw(canvas); rightMeter.draw(canvas);
		labelA.draw(canvas); labelB.draw(canvas);
		leftFader.draw(canvas);
		rightFader.draw(canvas);
		phaseButton.draw(canvas);
		midFader.draw(canvas);
		sideFader.draw(canvas);
		linkButton.draw(canvas);
		msButton.draw(canvas);
		for(LabeledMeter f:levelMeters) f.draw(canvas);
		for(FrequencySlider f:gainKnobs) f.draw(canvas);
	}

	public @Override boolean handleTouch(MotionEvent touch)
	{
		// Only faders and buttons receive events; meters, gain knobs and labels take none, and the
		// result is always false.
		leftFader.onTouchEvent2(touch);
		rightFader.onTouchEvent2(touch);
		phaseButton.onTouchEvent2(touch);
		midFader.onTouchEvent2(touch);
		sideFader.onTouchEvent2(touch);
		linkButton.onTouchEvent2(touch);
		msButton.onTouchEvent2(touch);		
		return false;
	}
	
	private void updateLabels(Boolean b)
	{
		// true shows Mid and Side and enables the mid and side faders, false shows L and R and
		// disables them, and a null value throws on unboxing.
		if(b)
		{
			labelA.setText("Mid"); labelB.setText("Side");
		}else{
			labelA.setText("L"); labelB.setText("R");
		}
		midFader.setEnabled(b); sideFader.setEnabled(b);
	}
	
	@Override public void onChange(Object value, Object initiator, Object node)
	{
		// This listener is registered only on the M/S wrapper, so value is its new value and must be
		// a Boolean.
		Boolean b = (Boolean)value;
		updateLabels(b);
	}
}
