/*
 * Lays out, draws and passes touches to a strip bound to one ChannelSettingsBase: a header, a pan
 * control, two theme buttons, a fader slider and two level bars. bind wires each child to the
 * channel's nodes. onLayout stacks the header, pan and bottomControl from the top, pins topControl
 * to the bottom and gives the slider the space between, with the bars beside it. Drawing and touch
 * reach the children only while enabled. A disabled panel with showEmpty set paints just its
 * background.
 */
package com.valtanix.xair.core.surface.panel;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;

import com.valtanix.xair.core.theme.ThemeBase;
import com.valtanix.xair.core.data.model.MixerBase;
import com.valtanix.xair.core.data.channel.settings.ChannelSettingsBase;
import com.valtanix.xair.core.data.mixer.views.ViewFactory;
import com.valtanix.xair.core.surface.backend.BaseSurface;
import com.valtanix.xair.core.surface.controls2.ToggleButton;
import com.valtanix.xair.core.surface.meter.LabeledMeter;
import com.valtanix.xair.core.surface.overlay.TouchControl;
import com.valtanix.xair.core.surface.controls3.LongPressLabelSurface;
import com.valtanix.xair.core.surface.controls3.PanSurface;
import com.valtanix.xair.core.surface.controls3.SliderSurface;
import com.valtanix.xair.core.surface.style.LayoutDimens;
import com.valtanix.xair.core.surface.style.ThemePaints;

/**
 * Channel strip panel for one channel with name header, pan control,
 * two toggle buttons, fader and level bars.
 */
public final class ChannelInsertPanel extends TouchControl {
	public final LongPressLabelSurface header;
	private final LabeledMeter leftMeter;
	private final LabeledMeter rightMeter;
	public final ToggleButton topControl;
	public final ToggleButton bottomControl;
	public final SliderSurface gainCurve;
	public final PanSurface sendSection;
	public boolean showEmpty = false;
	public boolean highlighted = false;

	/**
	 * fineMode goes straight to the slider through setFineMode.
	 */
	public ChannelInsertPanel(BaseSurface surface, Bitmap bitmap, boolean fineMode) {
		super(surface, true, false);
		this.header = new LongPressLabelSurface(surface);
		this.gainCurve = new SliderSurface(surface, bitmap);
		this.gainCurve.setFineMode(fineMode);
		this.leftMeter = new LabeledMeter(surface);
		this.rightMeter = new LabeledMeter(surface);
		ViewFactory factory = ThemeBase.getInstance().settings;
		// topControl comes from createMuteView and bind ties it to channelOn; bottomControl comes
		// from createSoloView and bind ties it to soloSwitch.
		this.topControl = factory.createMuteView(surface);
		this.bottomControl = factory.createSoloView(surface);
		this.sendSection = new PanSurface(surface);
	}

	@Override
	public final void setEnabled(boolean value) {
		// Dropping showEmpty on any explicit enable change keeps a disabled panel from still
		// painting its empty background.
		this.showEmpty = false;
		super.setEnabled(value);
	}

	@Override
	protected final void onLayout() {
		float layoutY = this.y2 + LayoutDimens.thumbSpacing;
		this.header.setBounds(this.x2, layoutY, this.width2, LayoutDimens.trackHeight);
		layoutY += LayoutDimens.trackHeight + LayoutDimens.thumbSpacing;
		this.sendSection.setBounds(this.x2 + LayoutDimens.thumbSpacing, layoutY, this.width2 - LayoutDimens.thumbSpacing * 2.0F, LayoutDimens.channelGap);
		layoutY += LayoutDimens.channelGap + LayoutDimens.thumbSpacing;
		float extent = LayoutDimens.channelWidth;
		this.bottomControl.setBounds(this.x2, layoutY, this.width2, extent);
		// The slider gets all the height between bottomControl and topControl with no spacing, so
		// it touches both. With y2 0, height2 200, thumbSpacing 4, trackHeight 16, channelGap 20
		// and channelWidth 30: the header sits at 4 and the pan at 24. bottomControl spans 48 to
		// 78, topControl 170 to 200, and the slider 78 to 170 with height 92.
		float curveHeight = this.y2 + this.height2 - (layoutY + extent);
		this.topControl.setBounds(this.x2, this.y2 + this.height2 - extent, this.width2, extent);
		curveHeight -= this.topControl.height2;
		// The cursor is re-read from bottomControl's stored bounds rather than from the local sum.
		layoutY = this.bottomControl.y2 + this.bottomControl.height2;
		// curveX first holds the slider width and extent is reused as the 8% bar width. curveX
		// then becomes the left edge that centres the slider plus one bar.
		float curveX = this.width2 * 0.7F;
		extent = this.width2 * 0.08F;
		curveX = this.x2 + this.width2 * 0.5F - (curveX + extent) * 0.5F;
		this.gainCurve.setBounds(curveX, layoutY, this.width2 * 0.7F, curveHeight);
		curveX += this.gainCurve.width2 * 1.005F;
		layoutY += this.gainCurve.trackTop;
		// Bars start trackTop below the slider top and lose that plus one thumbSpacing in
		// height.
		this.leftMeter.setBounds(curveX, layoutY, extent, this.gainCurve.height2 - this.gainCurve.trackTop - LayoutDimens.thumbSpacing);
		// Reuses leftMeter's height, so leftMeter must be laid out first.
		this.rightMeter.setBounds(curveX + extent, layoutY, extent, this.leftMeter.height2);
	}

	@Override
	public final void draw(Canvas canvas) {
		// Children paint in this order; the highlight overlay comes last so it covers all of them.
		if (this.enabled) {
			canvas.drawRect(this.bounds, ThemePaints.knobHighlightPaint);
			LabeledMeter barMeter;
			(barMeter = this.leftMeter).draw(canvas);
			(barMeter = this.rightMeter).draw(canvas);
			this.header.draw(canvas);
			SliderSurface curve = this.gainCurve;
			curve.draw(canvas);
			this.topControl.draw(canvas);
			this.bottomControl.draw(canvas);
			this.sendSection.draw(canvas);
			if (this.highlighted) {
				canvas.drawRect(this.bounds, ThemePaints.translucentGreyPaint);
			}
		} else if (this.showEmpty) {
			canvas.drawRect(this.bounds, ThemePaints.knobHighlightPaint);
		}
	}

	@Override
	public final boolean onTouchEvent2(MotionEvent event) {
		// There is no hit test here: every interactive child gets each event, the bars get none,
		// and true is returned even when disabled.
		if (this.enabled) {
			SliderSurface curve = this.gainCurve;
			curve.onTouchEvent2(event);
			this.header.onTouchEvent2(event);
			ToggleButton control;
			(control = this.topControl).onTouchEvent2(event);
			(control = this.bottomControl).onTouchEvent2(event);
			this.sendSection.onTouchEvent2(event);
		}

		return true;
	}

	@Override
	public final void clearData() {
		this.header.clearData();
		this.topControl.clearData();
		this.gainCurve.clearData();
		this.leftMeter.clearData();
		this.rightMeter.clearData();
		PanSurface pan;
		if ((pan = this.sendSection) != null) {
			pan.clearData();
		}

		ToggleButton control;
		if ((control = this.bottomControl) != null) {
			control.clearData();
		}

	}

	/**
	 * settings must be non-null, since its channelConfig is read at once. The header index is
	 * always 0 here.
	 */
	public final void bind(ChannelSettingsBase settings, MixerBase mixer) {
		this.header.bindText(settings.channelConfig.name);
		this.header.bindOptions(settings.channelConfig.color, mixer.bundle.table);
		this.header.selectedIndex = 0;
		ToggleButton control = this.bottomControl;
		control.bind(settings.soloSwitch);
		control = this.topControl;
		control.bind(settings.channelOn);
		SliderSurface curve = this.gainCurve;
		curve.bindValue(settings.fader, mixer.scenes.eq);
		// The slider label is a snapshot of the name at bind time.
		curve.setLabel(settings.channelConfig.name.getStringValue());
		// Without mixRouting the pan control is disabled instead of bound.
		if (settings.mixRouting != null) {
			this.sendSection.bindSource(settings.mixRouting.pan, mixer.scenes.dynamics);
		} else {
			this.sendSection.setEnabled(false);
		}

		this.leftMeter.setData(settings.sendLevel);
		this.rightMeter.setData(settings.sendPan);
	}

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
