/*
 * Splits the page between a fader bank on the left and a fixed-width fader panel on the right,
 * both built from the same MixService. As a ChangeListener, any change runs syncToggles.
 * syncToggles pushes the mix service's fine-mode value to every strip's meter and the inverse of
 * its primaryBus value to the strip spline views. mixService is set separately from the
 * constructor argument and must be assigned before update, onChange or syncToggles runs.
 */
package com.valtanix.xair.core.surface.mixcontrol;

import android.graphics.Canvas;
import android.view.MotionEvent;

import com.valtanix.xair.core.data.MixBuses;
import com.valtanix.xair.core.data.MixService;
import com.valtanix.xair.core.data.binding.ChangeListener;
import com.valtanix.xair.core.data.model.MixerBase;
import com.valtanix.xair.core.surface.backend.BaseSurface;
import com.valtanix.xair.core.surface.panel.ChannelDynamicsPanel;
import com.valtanix.xair.core.surface.fader.FaderBank;
import com.valtanix.xair.core.surface.fader.FaderPanel;
import com.valtanix.xair.core.surface.page.SurfacePage;
import com.valtanix.xair.core.surface.style.LayoutDimens;

public final class MixControlSurface extends SurfacePage implements ChangeListener {

	public final MixerBase dataModel;
    /**
     * Public and not set by the constructor. Every method that reads it dereferences it without a
     * null check.
     */
    public MixBuses mixService;
	public FaderBank strips;
	public FaderPanel gainSection;

	public MixControlSurface(BaseSurface bs, MixService s) {
		super(bs);

		strips = new FaderBank(bs, s);
		gainSection = new FaderPanel(bs, s);
		dataModel = s.mix;

	}

    @Override
	public final void update() {
        // Detaches this page from both nodes before clearing, so later changes no longer reach
        // syncToggles.
        mixService.fineMode.removeListener(this);
        mixService.primaryBus.removeListener(this);

		strips.clearData();
		gainSection.clearData();
	}

    @Override
	public final void layout() {
		float stripWidth = width;

		// The panel is two track lengths plus two spacings wide, and the bank gets the rest less
		// one spacing gap. For example, width 1000, track 100 and spacing 10 give a 220-wide panel
		// at x 780 and a 770-wide bank.
		float faderPanelW = LayoutDimens.faderTrackLength * 2 + (LayoutDimens.thumbSpacing * 2);
		stripWidth -= faderPanelW;
		stripWidth -= LayoutDimens.thumbSpacing;

		strips.setBounds(0, 0, stripWidth, height);

		float faderPanelX = 0;
		faderPanelX += stripWidth;
		faderPanelX += LayoutDimens.thumbSpacing;

		gainSection.setBounds(faderPanelX, 0, faderPanelW, height);
	}

    @Override
	public final void draw(Canvas c) {
		strips.draw(c);
		gainSection.draw(c);
	}

    @Override
	public final boolean handleTouch(MotionEvent event) {

		strips.onTouchEvent2(event);
		gainSection.onTouchEvent2(event);

		return false;
	}

    @Override
    public final void onChange(Object value, Object initiator, Object node) {
        syncToggles();
    }

    public final void syncToggles() {

        // The node value is unboxed as a boolean, so it must hold a Boolean. A null or other type
        // makes the cast throw.
        boolean densile = (boolean) mixService.fineMode.getValue();

        for (ChannelDynamicsPanel strip : strips.faders) {
            strip.meter.setFineMode(densile);
        }

        // Splines are drawn when primaryBus is false. Strips with no spline view are skipped.
        boolean gainCurve = !((boolean) mixService.primaryBus.getValue());

        for (ChannelDynamicsPanel strip : strips.faders) {
            if (strip.splineView != null) {
                strip.splineView.drawSpline = gainCurve;
            }
        }
    }

}
