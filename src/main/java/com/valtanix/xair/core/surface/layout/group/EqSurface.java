/*
 * Lays out and draws an EQ strip and binds it to a channel's equalizer settings. bindData enables
 * the strip only when the channel has an eq, binds the On toggle to eq.on and passes the eq,
 * preamp and scenes to a filter graph. When a mode node exists, it also hooks a band display to
 * the graphic EQ bands and listens to the mode. The mode value picks which of the two displays,
 * which share the same bounds, is enabled: 0 enables the filter graph, anything else the band
 * display. clearData detaches the mode listener that bindData registered.
 */
package com.valtanix.xair.core.surface.layout.group;

import android.graphics.Canvas;
import android.view.MotionEvent;

import com.valtanix.xair.core.data.binding.ChangeListener;
import com.valtanix.xair.core.data.binding.ValueNode;
import com.valtanix.xair.core.data.model.MixerBase;
import com.valtanix.xair.core.data.channel.settings.ChannelSettingsBase;
import com.valtanix.xair.core.data.channel.processing.EqualizerSettings;
import com.valtanix.xair.core.surface.backend.BaseSurface;
import com.valtanix.xair.core.surface.controls.LevelMeterSurface;
import com.valtanix.xair.core.surface.controls2.ToggleButton;
import com.valtanix.xair.core.surface.eq.EqTapSurface;
import com.valtanix.xair.core.surface.overlay.OutlineFrame;
import com.valtanix.xair.core.surface.overlay.TouchControl;
import com.valtanix.xair.core.surface.style.LayoutDimens;

public final class EqSurface extends TouchControl implements ChangeListener {
	/**
	 * Channel last bound with an eq; clearData reads it to remove the mode listener.
	 */
	private ChannelSettingsBase source;
	private final ToggleButton onButton = new ToggleButton(surface, "On");
	/**
	 * Inset panel frame, drawn whether or not the strip is enabled.
	 */
	private final OutlineFrame eqPanel = new OutlineFrame();

	public final ToggleButton eqButton;
	private final EqTapSurface filterGraph;
	private final LevelMeterSurface bandDisplay;

	public EqSurface(final BaseSurface surface) {
		super(surface, true, false);
		eqButton = new ToggleButton(surface, "EQ");
		// EQ is preset to value 2 at construction rather than bound to data.
		eqButton.value = 2;
		filterGraph = new EqTapSurface(surface);
		bandDisplay = new LevelMeterSurface(surface);
	}

	public final void bindData(final ChannelSettingsBase source, final MixerBase mixerBase) {
		// A channel without an eq only sets enabled to false, so draw shows just the panel and
		// touches are ignored; the earlier source stays stored.
		if (source.eq != null) {
			this.source = source;
			enabled = true;
			onButton.bind(source.eq.on);
			filterGraph.setBands(source.eq, source.preamp, mixerBase.scenes);
			if (source.eq.mode != null) {
				final LevelMeterSurface bandDisplay = this.bandDisplay;
				final EqualizerSettings eq = source.eq;
				if (eq.mode != null) {
					bandDisplay.data = eq;
					// Each graphic EQ band gets the band display as its own listener, so band
					// changes reach it directly rather than through this strip.
					final ValueNode[] nodes = eq.graphicEq.bands;
					for (int length = nodes.length, i = 0; i < length; ++i) {
						nodes[i].addListener(bandDisplay, false);
					}
				} else {
					bandDisplay.setEnabled(false);
				}
				// Registered before the first setMode call so later mode changes arrive through
				// onChange; a null mode value would throw on unboxing in setMode.
				source.eq.mode.addListener(this, true);
				setMode((Integer) source.eq.mode.getValue());
			} else {
				this.bandDisplay.setEnabled(false);
			}
		} else {
			enabled = false;
		}
	}

	private void setMode(final Integer mode) {
		// Mode 0 enables the filter graph; any other value, for example 1, enables the band
		// display instead.
		if (mode == 0) {
			filterGraph.setEnabled(true);
			bandDisplay.setEnabled(false);
		} else {
			filterGraph.setEnabled(false);
			bandDisplay.setEnabled(true);
		}
	}

	@Override
	public final void clearData() {
		// source stays null until bindData has bound a channel with an eq, so nothing is removed
		// before then.
		if (source != null && source.eq.mode != null) {
			source.eq.mode.removeListener(this);
		}
		onButton.clearData();
		filterGraph.clearData();
		bandDisplay.clearData();
	}

	@Override
	protected final void onLayout() {
		eqPanel.setBounds(x2 + LayoutDimens.density, y2 + LayoutDimens.density, width2 - LayoutDimens.density * 2.0f,
				height2 - LayoutDimens.density * 2.0f);
		final float centerX = x2 + width2 * 0.5f;
		final float graphWidth = width2 - LayoutDimens.density * 4.0f;
		// The graph is 60% as tall as it is wide; width2 100 and density 2 give 92 by 55.2.
		final float graphHeight = 0.6f * graphWidth;
		final float buttonHeight = LayoutDimens.faderHalfLength;
		// displayGap is one fifth of the height left after the top margin, the graph and one button
		// height.
		final float displayGap = (height2 - LayoutDimens.thumbSpacing - graphHeight - buttonHeight) / 5.0f;
		final float faderTrackLength = LayoutDimens.faderTrackLength;
		eqButton.setBounds(centerX - faderTrackLength * 0.5f, LayoutDimens.thumbSpacing, faderTrackLength, buttonHeight);
		// onButtonY is the On button's top: margin, then EQ button height, then margin.
		final float onButtonY = LayoutDimens.thumbSpacing + (LayoutDimens.thumbSpacing + buttonHeight);
		onButton.setBounds(eqButton.x2, onButtonY, faderTrackLength, buttonHeight);
		// Both displays start one button height plus displayGap below the On button's top.
		final float displayY = buttonHeight + displayGap + onButtonY;
		filterGraph.setBounds(centerX - graphWidth * 0.5f, displayY, graphWidth, graphHeight);
		bandDisplay.setBounds(centerX - graphWidth * 0.5f, displayY, graphWidth, graphHeight);
	}

	@Override
	public final void onChange(final Object value, final Object initiator, final Object node) {
		// Called by the mode node; the value is cast to Integer and handed to setMode.
		setMode((Integer) value);
	}

	@Override
	public final void draw(final Canvas canvas) {
		eqPanel.draw(canvas);
		// Both displays are asked to draw; setMode only changes their enabled flags.
		if (enabled) {
			eqButton.draw(canvas);
			filterGraph.draw(canvas);
			onButton.draw(canvas);
			bandDisplay.draw(canvas);
		}
	}

	@Override
	public final boolean onTouchDown(final float x, final float y) {
		return false;
	}

	@Override
	public final void onTouchMove(final float x, final float y) {
	}

	@Override
	public final boolean onTouchEvent2(final MotionEvent motionEvent) {
		// Only the two toggles receive events; neither display gets any from here.
		if (enabled) {
			eqButton.onTouchEvent2(motionEvent);
			onButton.onTouchEvent2(motionEvent);
		}
		return true;
	}

	@Override
	public final void onTouchUp(final float x, final float y) {
	}
}
