/*
 * Builds one channel strip out of child surfaces, stacks them vertically, draws them and passes
 * touch events to them. bindChannel takes one item from a ChannelLayer, binds the children to that
 * item's channel settings, and decides whether the panel is enabled. The constructor always
 * creates the header, meter, bars, ratioKnob and fader, but creates the two buttons and section
 * toggles only with the status bar setting on. onLayout sizes the meter from whatever height the
 * stacked rows leave. Drawing and touch reach the children only while enabled. A disabled panel
 * with showEmpty set paints just its background.
 */
package com.valtanix.xair.core.surface.panel;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;

import com.valtanix.xair.core.theme.ThemeBase;
import com.valtanix.xair.core.data.binding.ValueNode;
import com.valtanix.xair.core.data.settings2.Settings;
import com.valtanix.xair.core.data.model.MixerBase;
import com.valtanix.xair.core.data.channel.layer.ChannelLayer;
import com.valtanix.xair.core.data.channel.layer.LayerItem;
import com.valtanix.xair.core.data.scale.NegativeDbList;
import com.valtanix.xair.core.data.channel.settings.ChannelSettings;
import com.valtanix.xair.core.data.channel.settings.ChannelSettingsBase;
import com.valtanix.xair.core.data.channel.processing.ParamTriple;
import com.valtanix.xair.core.data.mixer.views.ViewFactory;
import com.valtanix.xair.core.surface.backend.BaseSurface;
import com.valtanix.xair.core.surface.controls.MeterBarSurface;
import com.valtanix.xair.core.surface.controls2.DataToggle;
import com.valtanix.xair.core.surface.controls2.ToggleButton;
import com.valtanix.xair.core.surface.meter.LabeledMeter;
import com.valtanix.xair.core.surface.meter.SimpleMeter;
import com.valtanix.xair.core.surface.overlay.TouchControl;
import com.valtanix.xair.core.surface.controls3.LongPressLabelSurface;
import com.valtanix.xair.core.surface.controls3.PanSurface;
import com.valtanix.xair.core.surface.controls3.ToggleSurface;
import com.valtanix.xair.core.surface.controls3.TriangleMeterSurface;
import com.valtanix.xair.core.surface.style.LayoutDimens;
import com.valtanix.xair.core.surface.style.ThemePaints;

/**
 * Channel strip panel with name header, pan control, meter, level bars and,
 * while showChannelStatusBar is on, two buttons and GATE/DYN/EQ section toggles.
 */
public final class ChannelDynamicsPanel extends TouchControl {
	/**
	 * leftMeter shows settings.sendLevel and rightMeter shows settings.sendPan; onLayout sizes
	 * both from the meter's bounds in a bar column to its right.
	 */
	private final LabeledMeter leftMeter;
	/**
	 * Built over a NegativeDbList scale and bound to settings.options; onLayout puts it at the top
	 * of the bar column with height meter.trackTop.
	 */
	private final SimpleMeter ratioKnob;
	private final LabeledMeter rightMeter;
	/**
	 * When true, draw lays translucentGreyPaint over the whole enabled panel after every child, so
	 * the overlay covers them all.
	 */
	public boolean highlighted = false;
	public final LongPressLabelSurface header;
	public final TriangleMeterSurface meter;
	public final PanSurface fader;
	public DataToggle curveView;
	public ToggleButton tagView;
	public ToggleSurface gateSection;
	public ToggleSurface dynSection;
	public ToggleSurface eqSection;
	private MeterBarSurface extraSection;
	public SplineView splineView;
	/**
	 * bindChannel sets this for an item whose source is null; setEnabled and binding a source
	 * clear it. draw reads it only while enabled is false, to paint the bare background.
	 */
	public boolean showEmpty = false;

	@Override
	public final void setEnabled(boolean value) {
		// An explicit enable or disable drops the empty-slot state, so a disabled panel stops
		// painting its background until bindChannel sets showEmpty again.
		this.showEmpty = false;
		super.setEnabled(value);
	}

	/**
	 * With showChannelStatusBar off, curveView, tagView and the three section toggles stay null, so
	 * every later use checks them for null. extraSection exists only when scaleFactor is 4.
	 */
	public ChannelDynamicsPanel(BaseSurface surface, Bitmap bitmap, Settings settings) {
		super(surface, true, false);
		this.header = new LongPressLabelSurface(surface);
		this.meter = new TriangleMeterSurface(surface, bitmap);
		this.leftMeter = new LabeledMeter(surface);
		this.rightMeter = new LabeledMeter(surface);
		this.ratioKnob = new SimpleMeter(surface, new NegativeDbList());
		this.fader = new PanSurface(surface);
		if (settings.showChannelStatusBar) {
			// curveView comes from the theme factory's createMuteView and tagView from
			// createSoloView, so both follow the current theme.
			ViewFactory factory = ThemeBase.getInstance().settings;
			this.curveView = factory.createMuteView(surface);
			this.tagView = factory.createSoloView(surface);
			this.gateSection = new ToggleSurface(surface);
			this.gateSection.setText("GATE");
			this.dynSection = new ToggleSurface(surface);
			this.dynSection.setText("DYN");
			this.eqSection = new ToggleSurface(surface);
			this.eqSection.setText("EQ");
			if (LayoutDimens.scaleFactor == 4) {
				this.extraSection = new MeterBarSurface(surface);
			}

		}
	}

	@Override
	protected final void onLayout() {
		// Only the header uses layoutX, which is inset by thumbSpacing. layoutY is a cursor that
		// each stacked row moves down by its height plus thumbSpacing.
		float layoutX = this.x2 + LayoutDimens.thumbSpacing;
		float layoutY = this.y2 + LayoutDimens.thumbSpacing;
		if (this.extraSection != null) {
			this.extraSection.setBounds(this.x2, layoutY, this.width2, LayoutDimens.channelGap);
			layoutY += LayoutDimens.thumbSpacing + LayoutDimens.channelGap;
		}

		// With scaleFactor 1 the three section toggles get no bounds here, yet draw, touch and
		// bind still reach them whenever they exist.
		if (LayoutDimens.scaleFactor != 1) {
			ToggleSurface gateSection;
			if ((gateSection = this.gateSection) != null) {
				gateSection.setBounds(this.x2, layoutY, this.width2, LayoutDimens.channelGap);
				layoutY += LayoutDimens.thumbSpacing + LayoutDimens.channelGap;
			}

			if ((gateSection = this.dynSection) != null) {
				gateSection.setBounds(this.x2, layoutY, this.width2, LayoutDimens.channelGap);
				layoutY += LayoutDimens.thumbSpacing + LayoutDimens.channelGap;
			}

			if ((gateSection = this.eqSection) != null) {
				gateSection.setBounds(this.x2, layoutY, this.width2, LayoutDimens.channelGap);
				layoutY += LayoutDimens.thumbSpacing + LayoutDimens.channelGap;
			}
		}

		// The fader is inset by thumbSpacing on both sides, so its width is width2 minus two
		// spacings.
		this.fader.setBounds(this.x2 + LayoutDimens.thumbSpacing, layoutY, this.width2 - LayoutDimens.thumbSpacing * 2.0F, LayoutDimens.channelGap);
		layoutY += LayoutDimens.channelGap + LayoutDimens.thumbSpacing;
		this.header.setBounds(layoutX, layoutY, this.width2 - LayoutDimens.thumbSpacing * 2.0F, LayoutDimens.trackHeight);
		layoutY += LayoutDimens.trackHeight + LayoutDimens.thumbSpacing;
		// meterHeight starts as all the height from the cursor to the panel bottom, and each
		// button then takes its height plus one thumbSpacing off it. Example with y2 0, height2
		// 200, thumbSpacing 4, channelGap 20, trackHeight 16, channelWidth 30 and no sections: the
		// fader sits at 4 and the header at 28, leaving the cursor at 48 and meterHeight 152.
		// tagView at 48 moves the cursor to 82 and leaves 118. curveView at 170 leaves 84, so the
		// meter spans 82 to 166.
		float meterHeight = this.y2 + this.height2 - layoutY;
		float buttonHeight = LayoutDimens.channelWidth;
		// tagView sits directly under the header and pushes the meter down; curveView is pinned to
		// the bottom edge and only shortens the meter.
		if (this.tagView != null) {
			this.tagView.setBounds(this.x2, layoutY, this.width2, buttonHeight);
			layoutY += LayoutDimens.thumbSpacing + buttonHeight;
			meterHeight -= LayoutDimens.thumbSpacing + buttonHeight;
		}

		if (this.curveView != null) {
			this.curveView.setBounds(this.x2, this.y2 + this.height2 - buttonHeight, this.width2, buttonHeight);
			meterHeight -= buttonHeight + LayoutDimens.thumbSpacing;
		}

		// The meter takes 70% of the width and each bar 8%. meterX centres the meter plus one bar
		// width: with width2 100 that is x2 + 50 - 39 = x2 + 11, which puts the bars at x2 + 81.35
		// and x2 + 89.35.
		float meterWidth = this.width2 * 0.7F;
		float barWidth = this.width2 * 0.08F;
		float meterX = this.x2 + this.width2 * 0.5F - (meterWidth + barWidth) * 0.5F;
		this.meter.setBounds(meterX, layoutY, this.width2 * 0.7F, meterHeight);
		// Bars start 0.5% of the meter width past its right edge. This reads the meter's width2,
		// height2 and trackTop, so the meter must be laid out first.
		float barX = this.meter.width2 * 1.005F + meterX;
		// trackTop sets the ratioKnob height. The bars start that far below the meter top and
		// are that much shorter, so they end with the meter.
		float topMargin = this.meter.trackTop;
		this.ratioKnob.setBounds(barX, layoutY, barWidth, topMargin);
		float barY = layoutY + topMargin;
		this.leftMeter.setBounds(barX, barY, barWidth, this.meter.height2 - topMargin);
		// Reads leftMeter.height2, so leftMeter must get its bounds first.
		this.rightMeter.setBounds(barX + barWidth, barY, barWidth, this.leftMeter.height2);
	}

	@Override
	public final void draw(Canvas canvas) {
		// Children are painted in this order, so later ones overlap earlier ones where their
		// bounds meet.
		if (this.enabled) {
			canvas.drawRect(this.bounds, ThemePaints.knobHighlightPaint);
			ToggleSurface section;
			if ((section = this.gateSection) != null) {
				section.draw(canvas);
			}

			if ((section = this.dynSection) != null) {
				section.draw(canvas);
			}

			if ((section = this.eqSection) != null) {
				section.draw(canvas);
			}

			this.ratioKnob.draw(canvas);
			this.leftMeter.draw(canvas);
			this.rightMeter.draw(canvas);
			this.header.draw(canvas);
			this.meter.draw(canvas);

			if (this.curveView != null) {
				this.curveView.draw(canvas);
			}

			if (this.tagView != null) {
				this.tagView.draw(canvas);
			}

			this.fader.draw(canvas);
			MeterBarSurface extra;
			if ((extra = this.extraSection) != null) {
				extra.draw(canvas);
			}

			if (this.highlighted) {
				canvas.drawRect(this.bounds, ThemePaints.translucentGreyPaint);
			}
		} else if (this.showEmpty) {
			canvas.drawRect(this.bounds, ThemePaints.knobHighlightPaint);
		}
	}

	@Override
	public final boolean onTouchEvent2(MotionEvent event) {
		// The panel does no hit test of its own: every existing interactive child gets each event,
		// while the bars, ratioKnob and extraSection get none. The method reports true even when
		// disabled.
		if (this.enabled) {
			this.meter.onTouchEvent2(event);
			this.header.onTouchEvent2(event);
			ToggleSurface section;
			if ((section = this.gateSection) != null) {
				section.onTouchEvent2(event);
			}

			if ((section = this.dynSection) != null) {
				section.onTouchEvent2(event);
			}

			if ((section = this.eqSection) != null) {
				section.onTouchEvent2(event);
			}

			if (this.curveView != null) {
				this.curveView.onTouchEvent2(event);
			}

			if (this.tagView != null) {
				this.tagView.onTouchEvent2(event);
			}

			this.fader.onTouchEvent2(event);
		}

		return true;
	}

	@Override
	public final void clearData() {
		// The optional children are null-checked because they exist only with the status bar on;
		// enabled and showEmpty are left as they are.
		MeterBarSurface extra;
		if ((extra = this.extraSection) != null) {
			extra.clearData();
		}

		ToggleSurface section;
		if ((section = this.gateSection) != null) {
			section.clearData();
		}

		if ((section = this.dynSection) != null) {
			section.clearData();
		}

		if ((section = this.eqSection) != null) {
			section.clearData();
		}

		this.header.clearData();
		this.meter.clearData();
		this.leftMeter.clearData();
		this.rightMeter.clearData();
		this.ratioKnob.clearData();
		this.fader.clearData();
		DataToggle toggle;
		if ((toggle = this.curveView) != null) {
			toggle.clearData();
		}

		ToggleButton button;
		if ((button = this.tagView) != null) {
			button.clearData();
		}

	}

	/**
	 * index selects the LayerItem in layer.items. A null source disables the panel and marks it
	 * empty, without rebinding or clearing any child.
	 */
	public final void bindChannel(int index, ChannelLayer layer, MixerBase mixer, int busIndex) {
		LayerItem item = (LayerItem) layer.items.get(index);
		ChannelSettingsBase settings = item.source;
		int channelId = item.channelId;
		if (settings == null) {
			this.enabled = false;
			this.showEmpty = true;
		} else {
			this.showEmpty = false;
			// A dirty layer forces busIndex to -1, so the state is fetched without a bus and the
			// group-mute binding below can apply.
			if (layer.dirty) {
				busIndex = -1;
			}

			this.header.bindText(settings.channelConfig.name);
			this.header.bindOptions(settings.channelConfig.color, mixer.bundle.table);
			// The header and every section toggle carry channelId as their index.
			this.header.selectedIndex = channelId;
			ToggleButton tag;
			if ((tag = this.tagView) != null) {
				tag.bind(settings.soloSwitch);
			}

			this.leftMeter.setData(settings.sendLevel);
			this.rightMeter.setData(settings.sendPan);
			this.ratioKnob.setData(settings.options);
			ToggleSurface section;
			if ((section = this.gateSection) != null) {
				section.index = channelId;
				// A channel without gate, dynamics or eq binds the matching toggle to null.
				section.bindSource(settings.gate != null ? settings.gate.enabled : null);
			}

			if ((section = this.dynSection) != null) {
				section.index = channelId;
				section.bindSource(settings.dynamics != null ? settings.dynamics.enabled : null);
			}

			if ((section = this.eqSection) != null) {
				section.index = channelId;
				section.bindSource(settings.eq != null ? settings.eq.on : (ValueNode) null);
			}

			ParamTriple state = mixer.getChannelState(settings, busIndex);
			// With no first state value the panel is disabled while showEmpty stays false, so
			// nothing is drawn. The header, bars and section toggles keep the bindings made above.
			if (state.first == null) {
				this.enabled = false;
			} else {
				// ChannelSettings bind the meter directly. Other sources bind to state.first and,
				// when automix settings exist, attach the automix enable, group and weight listeners here
				// before refreshing.
				if (item.source instanceof ChannelSettings) {
					this.meter.bindSource((ChannelSettings) settings, mixer.scenes.eq);
				} else {
					this.meter.bindValue(state.first, mixer.scenes.eq);
					TriangleMeterSurface target = this.meter;
					if (settings.meter != null) {
						target.scale2 = mixer.scenes.newLevel();
						target.dataSource = mixer.amixEnable;
						// The automix X and Y enables both feed flagListener, group feeds
						// enableListener and weight feeds positionListener; updateTriangle runs
						// once after all of them are wired.
						target.dataSource.amixEnableX.addListener(target.flagListener, false);
						target.dataSource.amixEnableY.addListener(target.flagListener, false);
						target.routingData = settings.meter;
						target.routingData.group.addListener(target.enableListener, false);
						target.routingData.weight.addListener(target.positionListener, false);
						target.updateTriangle();
					}
					// updateHighlight runs for every source that is not ChannelSettings, with or
					// without automix routing.
					target.updateHighlight();
				}

				this.enabled = true;
				if (this.curveView != null) {
					// Only with no bus selected (busIndex -1) does a channel with group routing bind
					// to channelOn plus its group mute; otherwise state.second is used.
					if (settings.groupRouting != null && busIndex == -1) {
						this.curveView.bind(settings.channelOn, settings.groupRouting.groupMuted);
					} else {
						this.curveView.bind(state.second);
					}
				}

				if (this.fader != null) {
					this.fader.bindSource(state.third, mixer.scenes.dynamics);
				}

				// The meter label is the name's string value at bind time, whereas the header is
				// bound to the name node itself.
				this.meter.setLabel(settings.channelConfig.name.getStringValue());
			}
		}
	}

	/**
	 * Returns false, and the up and move handlers do nothing; input reaches the children only
	 * through onTouchEvent2.
	 */
	@Override
	public final boolean onTouchDown(float x, float y) {
		return false;
	}

	@Override
	public final void onTouchUp(float x, float y) {
	}

	@Override
	public final void onTouchMove(float x, float y) {
	}
}
