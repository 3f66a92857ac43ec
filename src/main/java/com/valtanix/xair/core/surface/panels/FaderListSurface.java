/*
 * Keeps a horizontal bank of channel strips, built once at construction and bound later to a
 * channel's routing settings. bindChannels() enables one strip per routed channel, ties it to its
 * parameter and to the shared expert-mode setting, and disables the remaining strips. update()
 * clears each strip's data and the listeners on that setting. layout() divides the width evenly
 * with a small gap, draw() paints the strips and then their send switches, and touches go to every
 * strip.
 */
package com.valtanix.xair.core.surface.panels;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.view.MotionEvent;

import com.valtanix.xair.core.EffectIds;
import com.valtanix.xair.core.data.MixBuses;
import com.valtanix.xair.core.data.model.MixerBase;
import com.valtanix.xair.core.data.channel.settings.ChannelSettingsBase;
import com.valtanix.xair.core.surface.backend.BaseSurface;
import com.valtanix.xair.core.surface.panel.ChannelStrip;
import com.valtanix.xair.core.surface.style.ThemePaints;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

public final class FaderListSurface extends InputBaseSurface {

	protected List channelList;
	/**
	 * After construction this holds the total strip count, which is the constructor's channelCount
	 * plus channelLimit.
	 */
	private int channelCount;
	protected Bitmap faderKnobBitmap;

	public FaderListSurface(BaseSurface surface, MixBuses busSettings, int channelCount, int channelLimit) {
		super(surface);

		this.channelList = new ArrayList();
		this.faderKnobBitmap = BitmapFactory.decodeResource(surface.getResources(), EffectIds.faderknob_white);
		this.channelList.clear();

		for(int i = 0; i < channelCount + channelLimit; ++i) {
			// The first channelCount strips get the border paint and the extra channelLimit strips
			// get the cyan paint; for example, 16 and 4 give strips 0–15 bordered and 16–19 cyan.
			ChannelStrip channelStrip = new ChannelStrip(surface, this.faderKnobBitmap, ((Boolean)busSettings.fineMode.getValue()).booleanValue(), i < channelCount?ThemePaints.borderPaint:ThemePaints.cyanPaint);
			this.channelList.add(channelStrip);
		}

		this.channelCount = this.channelList.size();
	}

	public final void bindChannels(ChannelSettingsBase settings, MixerBase mixConfig, MixBuses busConfig) {
		int maxChannels = settings.mixRouting.channels.length;

		for(int i = 0; i < this.channelCount; ++i) {
			ChannelStrip strip = (ChannelStrip)this.channelList.get(i);
			// Strips past the routing's channel count are disabled, so a bank can show fewer
			// channels than it has strips.
			if(i >= maxChannels) {
				strip.setEnabled(false);
			} else {
				strip.setEnabled(true);
				strip.stripData = settings;
				strip.mixerConfig = mixConfig;
				strip.index = i;
				// The lookup uses the strip's bank offset and may return null, in which case no
				// listener is added.
				strip.enabledBinding = mixConfig.getParameter(strip.getBankOffset());
				if(strip.enabledBinding != null) {
					strip.enabledBinding.addListener(strip, true);
				}

				strip.updateViews();
				// Every strip is tied to the same expertMode node, and applyEnabled is called with
				// its current value so the strip matches it without waiting for a change.
				strip.gateEnabled = busConfig.expertMode;
				busConfig.expertMode.addListener(strip.toggleListener, false);
				strip.toggleListener.applyEnabled((Boolean)strip.gateEnabled.getValue());
			}
		}
	}

	@Override
	public final void layout() {
		float collumnWidthX = this.width;
		float divisor = 0.001F;
		// The gap is 0.1% of the width. With width 1000 and 10 strips the gap is 1, each strip is
		// (1000−10)/10 = 99 wide, and strip 3 starts at 300.
		float f = collumnWidthX * divisor;
		float totalWidth = (this.width - this.channelCount * f) / this.channelCount;

		for(int i = 0; i < this.channelCount; ++i) {
			((ChannelStrip)this.channelList.get(i)).setBounds((totalWidth + f) * i, 0.0F, totalWidth, this.height);
		}

	}

	@Override
	public final void update() {
		ListIterator strip = this.channelList.listIterator();

		while(strip.hasNext()) {
			ChannelStrip strip1 = (ChannelStrip)strip.next();
			strip1.clearData();
			// gateEnabled stays null on strips that bindChannels never enabled.
			if(strip1.gateEnabled != null) {
				strip1.gateEnabled.clearListeners();
			}
		}

	}

	@Override
	public final void draw(Canvas canvas) {
		ListIterator strip = this.channelList.listIterator();

		while(strip.hasNext()) {
			((ChannelStrip)strip.next()).draw(canvas);
		}

		strip = this.channelList.listIterator();

		// send switches are drawn last so they stay on top of neighbouring strips
		while(strip.hasNext()) {
			ChannelStrip firstStrip = (ChannelStrip)strip.next();
			if(firstStrip.enabled) {
				firstStrip.sendSwitch.draw(canvas);
			}
		}

	}

	@Override
	public final boolean handleTouch(MotionEvent event) {
		ListIterator strip = this.channelList.listIterator();

		while(strip.hasNext()) {
			ChannelStrip strip1 = (ChannelStrip)strip.next();
			strip1.onTouchEvent2(event);
		}

		return true;
	}
}
