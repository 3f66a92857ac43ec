/*
 * Shows one channel's equaliser either as a parametric graph or as a row of graphic-EQ faders. A
 * left-hand column holds on, lowcut, band and type controls, with RTA controls below them. bind()
 * attaches the controls to the channel, mixer and analyzer settings and picks the mode. layout()
 * then positions everything, reading which controls bind() left enabled. The graph reports band
 * selections through onIndexSelected, which rebinds the filter-type selector to that band. draw()
 * layers the fader row under masking strips and the graph, and handleTouch() forwards each event
 * to the interactive controls.
 */
package com.valtanix.xair.core.surface.panels;

import android.graphics.Canvas;
import android.graphics.RectF;
import android.view.MotionEvent;

import com.valtanix.xair.core.data.binding.Node;
import com.valtanix.xair.core.data.model.MixerBase;
import com.valtanix.xair.core.data.model.RtaSettings;
import com.valtanix.xair.core.data.channel.settings.ChannelSettingsBase;
import com.valtanix.xair.core.data.param.Param;
import com.valtanix.xair.core.surface.backend.BaseSurface;
import com.valtanix.xair.core.surface.controls.ChoiceSurface;
import com.valtanix.xair.core.surface.controls.LevelMeter;
import com.valtanix.xair.core.surface.controls.ListSelector;
import com.valtanix.xair.core.surface.controls.TextLabel;
import com.valtanix.xair.core.surface.controls2.ToggleButton;
import com.valtanix.xair.core.surface.eq.EqGraphSurface;
import com.valtanix.xair.core.surface.eq.FilterTypeSelector;
import com.valtanix.xair.core.surface.listener.IndexListener;
import com.valtanix.xair.core.surface.panel.FaderRow;
import com.valtanix.xair.core.surface.style.LayoutDimens;
import com.valtanix.xair.core.surface.style.ThemePaints;

public final class EqualizerSurface extends InputBaseSurface implements IndexListener {

	private ToggleButton onButton;
	public EqGraphSurface eqGraph;
	private FilterTypeSelector bandSelector;
	private ToggleButton lowcutButton;
	public FaderRow spectrum;
	private LevelMeter styleSelector;
	private ChoiceSurface rtaFilter;
	private TextLabel rtaLabel;
	private ToggleButton followButton;
	private ToggleButton postButton;
	private ListSelector eqTypeSelector;
	private MixerBase channel;
	/**
	 * leftArea, rightArea and headerArea are recomputed on every layout() call and only read by
	 * draw().
	 */
	private RectF leftArea;
	private RectF rightArea;
	private RectF headerArea;
	/**
	 * Set by bind() and checked for null in onIndexSelected, which may run before any bind.
	 */
	public ChannelSettingsBase config;

	public EqualizerSurface(BaseSurface backend) {
		super(backend);
		this.leftArea = new RectF();
		this.rightArea = new RectF();
		this.headerArea = new RectF();
		this.eqGraph = new EqGraphSurface(backend, false);
		this.spectrum = new FaderRow(backend);
		// The graph calls back into this panel when a band is picked.
		this.eqGraph.listener = this;
		this.onButton = new ToggleButton(backend, "ON");
		this.bandSelector = new FilterTypeSelector(backend);
		this.lowcutButton = new ToggleButton(backend, "Lowcut");
		this.styleSelector = new LevelMeter(backend);
		this.rtaFilter = new ChoiceSurface(backend);
		this.rtaLabel = new TextLabel(backend, "RTA");
		this.followButton = new ToggleButton(backend, "Follow");
		this.postButton = new ToggleButton(backend, "Post");
		this.eqTypeSelector = new ListSelector(backend);
	}

	/**
	 * Call this before layout(), since layout skips the lowcut slot only when this method has
	 * disabled that button.
	 */
	public final void bind(ChannelSettingsBase channelConfig, MixerBase mixerConfig, RtaSettings analyzerConfig) {
		this.config = channelConfig;
		this.channel = mixerConfig;
		// RTA source choices are labelled with the mixer's headamp names.
		this.rtaFilter.bindWithOptions(analyzerConfig.source, mixerConfig.getHeadampNames());
		this.followButton.bind(mixerConfig.rta.enabled);
		this.postButton.bind(analyzerConfig.position);
		// A channel without a preamp gets a disabled lowcut button instead of a binding, which
		// also drops its row from the layout.
		if(channelConfig.hasPreamp()) {
			this.lowcutButton.bind(channelConfig.preamp.hpOn);
		} else {
			this.lowcutButton.setEnabled(false);
		}

		this.onButton.bind(channelConfig.eq.on);
		// A null eq.mode disables the type selector and falls back to the parametric graph.
		if(channelConfig.eq.mode != null) {
			this.eqTypeSelector.bindWithOptions(channelConfig.eq.mode, new String[]{"PEQ", "GEQ", "TEQ"});
			// Mode value 0 uses the parametric graph, and every other value takes the fader-row
			// branch.
			if(((Integer)channelConfig.eq.mode.getValue()).intValue() == 0) {
				this.applyDefaults();
			} else {
				// graphic EQ: show the fader row instead of the parametric graph
				this.spectrum.enabled = true;
				// Every fader is bound against this same scene mixBus scale parameter.
				Param scale = this.channel.scenes.mixBus;
				if(this.channel.rta != null) {
					this.spectrum.masterBar.bind(this.channel.rta.spectrum);
				}
				if(this.config.eq.graphicEq != null) {
					// Faders bind by index to graphicEq.bands, so bands needs at least as many
					// entries as there are faders.
					for(int i = 0; i < this.spectrum.faders.length; i++) {
						this.spectrum.faders[i].bind(this.config.eq.graphicEq.bands[i], scale);
					}
				}
				// In graphic mode the band selector, the overlay meter and the graph are disabled,
				// leaving the fader row active.
				this.bandSelector.setEnabled(false);
				this.styleSelector.setEnabled(false);
				this.eqGraph.setEnabled(false);
			}
		} else {
			this.eqTypeSelector.setEnabled(false);
			this.applyDefaults();
		}

	}

	/**
	 * Parametric setup: passes the eq and preamp settings to the graph, turns the fader row off
	 * and binds the overlay meter to the RTA spectrum.
	 */
	private void applyDefaults() {
		this.eqGraph.setBands(this.config.eq, this.config.preamp, this.channel.scenes);
		this.spectrum.setEnabled(false);
		this.styleSelector.bind(this.channel.rta.spectrum);
	}

	@Override
	public final void layout() {
		float spacing = LayoutDimens.thumbSpacing;
		float faderlength = LayoutDimens.faderTrackLength;
		float hfaderlength = LayoutDimens.faderHalfLength;
		this.onButton.setBounds(spacing, spacing, faderlength, hfaderlength);
		float y = this.onButton.height2 + spacing + spacing;
		if(this.lowcutButton.enabled) {
			this.lowcutButton.setBounds(spacing, y, faderlength, hfaderlength);
			y += this.lowcutButton.height2 + spacing;
		}

		this.bandSelector.setBounds(spacing, y, faderlength, hfaderlength);
		y += this.bandSelector.height2 + spacing;
		this.eqTypeSelector.setBounds(spacing, y, faderlength, hfaderlength);
		// The height left below the type selector, minus one control height, is split four ways
		// and capped at a normal control height. For example, height 600, y 190 and hfaderlength
		// 50 give min(50, 90) = 50.
		float btnHeight = Math.min(hfaderlength, (this.height - y - hfaderlength) / 4.0F);
		// The three RTA controls stack upward from the bottom edge, each btnHeight plus one
		// spacing above the last.
		y = this.height - btnHeight - spacing;
		this.postButton.setBounds(spacing, y, faderlength, btnHeight);
		y = y - btnHeight - spacing;
		this.followButton.setBounds(spacing, y, faderlength, btnHeight);
		y = y - btnHeight - spacing;
		this.rtaFilter.setBounds(spacing, y, faderlength, btnHeight);
		// The RTA label sits directly above the source chooser, at 40% of a control height.
		this.rtaLabel.setBounds(spacing, y - hfaderlength * 0.4F, faderlength, hfaderlength * 0.4F);
		// The graph starts two spacings right of the control column and fills the remaining width
		// less two spacings.
		float graphX = this.bandSelector.x2 + this.bandSelector.width2 + spacing * 2.0F;
		float graphY = LayoutDimens.thumbSpacing * 2.0F;
		this.eqGraph.setBounds(graphX, graphY, this.width - 2.0F * spacing - graphX, this.height - spacing * 4.0F - hfaderlength);
		// headerArea is the graph rectangle grown by one thumbSpacing on every side, and it is
		// painted behind the graph as a frame.
		this.headerArea.left = graphX - LayoutDimens.thumbSpacing;
		this.headerArea.top = graphY - LayoutDimens.thumbSpacing;
		this.headerArea.right = this.eqGraph.x2 + this.eqGraph.width2 + LayoutDimens.thumbSpacing;
		this.headerArea.bottom = this.eqGraph.y2 + this.eqGraph.height2 + LayoutDimens.thumbSpacing;
		// The fader row shares the graph's rectangle, and bind disables whichever of the two the
		// current mode does not use.
		this.spectrum.setBounds(graphX, graphY, this.eqGraph.width2, this.eqGraph.height2);
		// The overlay meter covers only the graph's inner plot, offset by plotLeft and plotTop
		// from the graph's origin.
		this.styleSelector.setBounds(this.eqGraph.x2 + this.eqGraph.plotLeft, this.eqGraph.y2 + this.eqGraph.plotTop, this.eqGraph.plotWidth, this.eqGraph.plotHeight);
		// These two strips span the full height on each side of the fader row.
		this.leftArea.left = 0.0F;
		this.leftArea.right = this.spectrum.x2;
		this.leftArea.top = 0.0F;
		this.leftArea.bottom = this.height;
		this.rightArea.left = this.spectrum.x2 + this.spectrum.width2;
		this.rightArea.right = this.width;
		this.rightArea.top = 0.0F;
		this.rightArea.bottom = this.height;
	}

	@Override
	public final void update() {
		this.onButton.clearData();
		this.eqGraph.clearData();
		this.bandSelector.clearData();
		this.lowcutButton.clearData();
		this.spectrum.clearData();
		this.eqTypeSelector.clearData();
		this.styleSelector.clearData();
		this.rtaFilter.clearData();
		this.followButton.clearData();
		this.postButton.clearData();
	}

	@Override
	public final void draw(Canvas canvas) {
		canvas.drawRect(0.0F, 0.0F, this.width, this.height, ThemePaints.labelTextPaint);
		canvas.drawRect(this.headerArea, ThemePaints.headerPaint);
		this.spectrum.draw(canvas);
		// Repainting these strips after the spectrum but before the other controls trims anything
		// the fader row drew outside its own width.
		canvas.drawRect(this.leftArea, ThemePaints.labelTextPaint);
		canvas.drawRect(this.rightArea, ThemePaints.labelTextPaint);
		this.styleSelector.draw(canvas);
		this.onButton.draw(canvas);
		this.lowcutButton.draw(canvas);
		this.bandSelector.draw(canvas);
		this.eqGraph.draw(canvas);
		this.eqTypeSelector.draw(canvas);
		this.rtaLabel.draw(canvas);
		this.rtaFilter.draw(canvas);
		this.followButton.draw(canvas);
		this.postButton.draw(canvas);
	}

	@Override
	public final boolean handleTouch(MotionEvent event) {
		// The RTA label and overlay meter are drawn but get no events; every other control sees
		// every event, and the event is always reported as consumed.
		this.onButton.onTouchEvent2(event);
		this.eqGraph.onTouchEvent2(event);
		this.lowcutButton.onTouchEvent2(event);
		this.bandSelector.onTouchEvent2(event);
		this.rtaFilter.onTouchEvent2(event);
		this.followButton.onTouchEvent2(event);
		this.postButton.onTouchEvent2(event);
		this.spectrum.onTouchEvent2(event);
		this.eqTypeSelector.onTouchEvent2(event);
		return true;
	}

	@Override
	public final void onIndexSelected(int index) {
		// Clearing first detaches the previous band's binding before a new one is attached.
		this.bandSelector.clearData();
		// An index of -1, an index at or past the band count, or a call before bind() leaves the
		// selector bound to nothing.
		if(this.config != null && index != -1 && index < this.config.eq.bands.length) {
			this.bandSelector.bindFilterType(this.config.eq.bands[index].type);
		} else {
			this.bandSelector.bindFilterType((Node)null);
		}

	}
}
