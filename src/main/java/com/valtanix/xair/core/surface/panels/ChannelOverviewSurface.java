/*
 * Places seven child panels side by side across one input-channel view. A fixed-width column sits
 * at each end and proportional columns fill the space between. The constructor builds the panels
 * and routes the insert panel's header selections to the caller's listener. layout() places the
 * panels left to right from the current width and height, and draw() paints a background and then
 * each panel. handleTouch() hands every event to all seven panels, and update() calls clearData on
 * each one.
 */
package com.valtanix.xair.core.surface.panels;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.view.MotionEvent;

import com.valtanix.xair.core.EffectIds;
import com.valtanix.xair.core.data.MixBuses;
import com.valtanix.xair.core.data.model.MixerBase;
import com.valtanix.xair.core.surface.backend.BaseSurface;
import com.valtanix.xair.core.surface.listener.IndexListener;
import com.valtanix.xair.core.surface.panel.ChannelInsertPanel;
import com.valtanix.xair.core.surface.layout.group.DynamicsSurface;
import com.valtanix.xair.core.surface.layout.group.EqSurface;
import com.valtanix.xair.core.surface.layout.group.GateSurface;
import com.valtanix.xair.core.surface.layout.group.PreampSurface;
import com.valtanix.xair.core.surface.layout.group.RoutingSurface;
import com.valtanix.xair.core.surface.layout.group.SendsSurface;
import com.valtanix.xair.core.surface.style.LayoutDimens;
import com.valtanix.xair.core.surface.style.ThemePaints;

public final class ChannelOverviewSurface extends InputBaseSurface {

	public PreampSurface gainSection;
	public GateSurface dynamicsSection;
	public DynamicsSurface delaySection;
	public SendsSurface limiterSection;
	public ChannelInsertPanel inputSection;
	public RoutingSurface phaseSection;
	public EqSurface polaritySection;

	public ChannelOverviewSurface(BaseSurface surface, MixerBase mixerConfig, MixBuses busConfig, IndexListener delayIndexListener) {
		super(surface);

		// One knob bitmap is decoded here and given only to the insert panel.
		Bitmap bitmap = BitmapFactory.decodeResource(surface.getResources(), EffectIds.faderknob_white);

		// The bus setting's value is read once, as a snapshot, when this surface is built.
		Boolean fineMode = (Boolean) busConfig.fineMode.getValue();

		inputSection = new ChannelInsertPanel(surface, bitmap, fineMode);
		// The gain curve is put in fine mode regardless of the fineMode value passed to the panel
		// just above.
		inputSection.gainCurve.setFineMode(true);
		// Index selections made in the insert panel's header go straight to the listener supplied
		// by the caller.
		inputSection.header.action = delayIndexListener;

		gainSection = new PreampSurface(surface);
		dynamicsSection = new GateSurface(surface);
		delaySection = new DynamicsSurface(surface);
		limiterSection = new SendsSurface(surface);

		phaseSection = new RoutingSurface(surface, mixerConfig);
		polaritySection = new EqSurface(surface);

	}

	/**
	 * Worked example, assuming each width2 equals the width just set: spacing 10, faderTrackLength
	 * 100 and width 1000 give input at x 10 (w 100), gain at 120 (w 120) and phase at 880 (w 120).
	 * availableWidth is 1000−120−120−100−30 = 630. Dynamics goes at 250 (w 116), polarity at 376
	 * (w 242), delay at 628 (w 116) and limiter at 754 (w 116). The limiter ends at 870, ten short
	 * of the phase column.
	 */
	@Override
	public final void layout(){
		// fixed-width columns at both ends, the remaining width is split 20/40/20/20
		float spacing = LayoutDimens.thumbSpacing;
		float faderWidth = LayoutDimens.faderTrackLength;
		inputSection.setBounds(spacing, 0.0F, faderWidth, this.height);

		float gainOffset = faderWidth + spacing + spacing;
		float gainWidth = LayoutDimens.faderTrackLength + LayoutDimens.thumbSpacing * 2.0F;
		gainSection.setBounds(gainOffset, 0.0F, gainWidth, this.height);

		float x = gainOffset + (gainWidth + spacing);
		// The right-hand column is pinned to the right edge with the gain column's width, before
		// the middle columns are sized.
		phaseSection.setBounds(this.width - gainWidth, 0.0F, gainWidth, this.height);

		// The three fixed columns must already have bounds, because their width2 values are read
		// back in this subtraction.
		float availableWidth = this.width - phaseSection.width2 - gainSection.width2 - inputSection.width2 - 3.0F * spacing;

		// Each proportional column takes its share minus one spacing, and the next x step adds
		// that spacing back, so columns stay one spacing apart.
		float dynamicsLength = availableWidth * 0.2F - spacing;
		dynamicsSection.setBounds(x, 0.0F, dynamicsLength, this.height);

		x += dynamicsLength + spacing;
		float eqWidth = 0.4F * availableWidth - spacing;
		polaritySection.setBounds(x, 0.0F, eqWidth, this.height);

		x += eqWidth + spacing;
		float sectionWidth = availableWidth * 0.2F - spacing;
		delaySection.setBounds(x, 0.0F, sectionWidth, this.height);

		limiterSection.setBounds(spacing + sectionWidth + x, 0.0F, sectionWidth, this.height);
	}

	@Override
	public final void update() {
		inputSection.clearData();
		gainSection.clearData();
		dynamicsSection.clearData();
		delaySection.clearData();
		limiterSection.clearData();
		phaseSection.clearData();
		polaritySection.clearData();
	}

	@Override
	public final void draw(Canvas canvas) {
		// The background is filled before any panel paints, so the gaps between columns show this
		// paint.
		canvas.drawRect(0.0F, 0.0F, this.width, this.height, ThemePaints.labelTextPaint);
		inputSection.draw(canvas);
		delaySection.draw(canvas);
		dynamicsSection.draw(canvas);
		gainSection.draw(canvas);
		polaritySection.draw(canvas);
		limiterSection.draw(canvas);
		phaseSection.draw(canvas);
	}

	@Override
	public final boolean handleTouch(MotionEvent event) {
		// Every panel receives every event wherever it lands, and the event is always reported as
		// consumed.
		inputSection.onTouchEvent2(event);
		gainSection.onTouchEvent2(event);
		dynamicsSection.onTouchEvent2(event);
		delaySection.onTouchEvent2(event);
		limiterSection.onTouchEvent2(event);
		phaseSection.onTouchEvent2(event);
		polaritySection.onTouchEvent2(event);

		return true;
	}

}
