/*
 * Lays out and draws a routing strip: a MAIN header above one column holding the LR lamp, a DCA
 * label with four DCA lamps, a Mutegroup label with one lamp per mixer mute group, an Automix
 * label with X and Y lamps, and a knob at the bottom. Lamps and labels are created once in the
 * constructor. onLayout builds a fresh ColumnLayout each time, adds the children in display order
 * and gives it the strip's inner bounds. draw and onTouchEvent2 act on children only while
 * enabled, and a touch counts as handled only then.
 */
package com.valtanix.xair.core.surface.layout.group;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;

import com.valtanix.xair.core.data.model.MixerBase;
import com.valtanix.xair.core.surface.backend.BaseSurface;
import com.valtanix.xair.core.surface.controls.KnobSurface;
import com.valtanix.xair.core.surface.controls.StatusLamp;
import com.valtanix.xair.core.surface.controls.TextLabel;
import com.valtanix.xair.core.surface.controls2.ChannelButton;
import com.valtanix.xair.core.surface.overlay.TouchControl;
import com.valtanix.xair.core.surface.geometry.ColumnLayout;
import com.valtanix.xair.core.surface.geometry.StackLayout;
import com.valtanix.xair.core.surface.style.LayoutDimens;
import com.valtanix.xair.core.surface.style.ThemePaints;

public final class RoutingSurface extends TouchControl
{
    /**
     * Outline rectangle one density unit inside the strip, set in onLayout and stroked in draw.
     */
    private final RectF bounds7;
    public final ChannelButton mainLabel;
    private final Paint paint;
    
    public final TextLabel dcaButton;
    public final StatusLamp lrBus;
    public final TextLabel muteGroupButton;
    public final TextLabel automixButton;

    /**
     * Four lamps labelled DCA 1 to DCA 4, listed under the DCA label.
     */
    public final StatusLamp[] dcaBuses;
    public final StatusLamp[] muteGroupBuses;
    /**
     * Two lamps labelled X and Y, listed under the Automix label.
     */
    public final StatusLamp[] xyButtons;

    public final KnobSurface	masterSection;
    
    public RoutingSurface(final BaseSurface surface, final MixerBase mixerBase) {
        super(surface, true, false);
        this.dcaButton = new TextLabel(super.surface, "DCA");
        this.muteGroupButton = new TextLabel(super.surface, "Mutegroup");
        this.xyButtons = new StatusLamp[2];
        this.masterSection = new KnobSurface(super.surface);
        this.automixButton = new TextLabel(super.surface, "Automix");
        this.bounds7 = new RectF();
        this.paint = new Paint(ThemePaints.titleTextPaint);
        paint.setStyle(Paint.Style.STROKE);
        this.mainLabel = new ChannelButton(surface, "MAIN", 5);
        this.lrBus = new StatusLamp(surface, "LR");
        this.dcaBuses = new StatusLamp[4];
        for (int i = 0; i < this.dcaBuses.length; i++) {
            this.dcaBuses[i] = new StatusLamp(surface, "DCA " + (i + 1));
        }
        // There is one mute-group lamp per entry of mixerBase.muteGroups, so mixerBase must
        // be non-null. An empty array leaves only the "Mutegroup" label.
        this.muteGroupBuses = new StatusLamp[mixerBase.muteGroups.length];
        for (int j = 0; j < this.muteGroupBuses.length; j++) {
            this.muteGroupBuses[j] = new StatusLamp(surface, "M Grp " + (j + 1));
        }
        this.xyButtons[0] = new StatusLamp(surface, "X");
        this.xyButtons[1] = new StatusLamp(surface, "Y");
    }
    
    @Override
    public final void clearData() {
        // Clears every lamp and the knob; the text labels and the MAIN header are not cleared
        // here.
        this.lrBus.clearData();
        this.masterSection.clearData();
        for (final StatusLamp lamp : this.dcaBuses) {
            lamp.clearData();
        }
        for (final StatusLamp lamp : this.muteGroupBuses) {
            lamp.clearData();
        }
        for (final StatusLamp lamp: this.xyButtons) {
            lamp.clearData();
        }
    }
    
    @Override
    protected final void onLayout() {
        this.paint.setStrokeWidth(LayoutDimens.density);
        bounds7.left = x2 + LayoutDimens.density;
        bounds7.right = x2 + width2 - LayoutDimens.density;
        bounds7.top = y2 + LayoutDimens.density;
        bounds7.bottom = y2 + height2 - LayoutDimens.density;
        final float margin = LayoutDimens.thumbSpacing;
        final float headerHeight = LayoutDimens.faderHalfLength;
        // The MAIN header is placed margin in from the strip's left edge rather than centred.
        this.mainLabel.setBounds(x2 + margin, margin, LayoutDimens.faderTrackLength, headerHeight);
        // stackTop is the top of the stack: margin, then header height, then margin.
        final float stackTop = margin + (this.mainLabel.height2 + margin);
        // A new column is built on each layout pass, so children are never added twice to the same
        // column.
        final ColumnLayout stackLayout = new ColumnLayout(4, LayoutDimens.thumbSpacing);
        stackLayout.crossAlign = 1;
        stackLayout.addChild(this.lrBus);
        stackLayout.addChild(this.dcaButton);
        for (final StatusLamp lamp : this.dcaBuses) {
            stackLayout.addChild(lamp);
        }
        stackLayout.addChild(this.muteGroupButton);
        for (final StatusLamp lamp : this.muteGroupBuses) {
            stackLayout.addChild(lamp);
        }
        stackLayout.addChild(this.automixButton);
        for (final StatusLamp lamp : this.xyButtons) {
            stackLayout.addChild(lamp);
        }
        stackLayout.addChild(this.masterSection);
        // finish runs after the last child is added and before setBounds, keeping the add, finish,
        // set-bounds order.
        stackLayout.finish();
        // The stack is inset 2 * margin on each side. For example, width2 120 and margin 8 give x2 + 16 and a
        // width of 88. Its height runs from stackTop to the bottom of the strip.
        stackLayout.setBounds(x2 + 2.0f * margin, stackTop, width2 - margin * 4.0f, height2 - stackTop);
    }
    
    @Override
    public final void draw(final Canvas canvas) {
        canvas.drawRect(bounds, ThemePaints.backgroundPaint);
        canvas.drawRect(this.bounds7, this.paint);
        // While disabled, only the background and outline are painted.
        if (enabled) {
            this.mainLabel.draw(canvas);
            this.lrBus.draw(canvas);
            this.masterSection.draw(canvas);
            for (final StatusLamp lamp : this.dcaBuses) {
                lamp.draw(canvas);
            }
            for (final StatusLamp lamp : this.muteGroupBuses) {
                lamp.draw(canvas);
            }
            for (final StatusLamp lamp : this.xyButtons) {
                lamp.draw(canvas);
            }
            this.automixButton.draw(canvas);
            this.muteGroupButton.draw(canvas);
            this.dcaButton.draw(canvas);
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
        boolean handled = false;
        if (enabled) {
            // The knob, the header and the DCA, mute-group and X/Y lamps get events; the LR lamp
            // and the three text labels get none.
            this.masterSection.onTouchEvent2(motionEvent);
            this.mainLabel.onTouchEvent2(motionEvent);
            for (final StatusLamp lamp : this.dcaBuses) {
                lamp.onTouchEvent2(motionEvent);
            }
            for (final StatusLamp lamp : this.muteGroupBuses) {
                lamp.onTouchEvent2(motionEvent);
            }
            for (final StatusLamp lamp : this.xyButtons) {
                lamp.onTouchEvent2(motionEvent);
            }
            // handled stays false while disabled, so a disabled strip reports the event as
            // unhandled.
            handled = true;
        }
        return handled;
    }
    
    @Override
    public final void onTouchUp(final float x, final float y) {
    }
}
