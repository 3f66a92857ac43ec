/*
 * Builds, lays out, paints and routes touch for a compressor editing panel made of a curve view, a
 * level meter, knobs, toggle buttons and list selectors. The constructor creates every control
 * once. layout() must run before draw() and handleTouch() give sensible results, because it alone
 * sets the control bounds and the four group rectangles that draw() paints behind the controls.
 * update() clears the data of every control. onChange() feeds a Boolean into setActive(), which
 * enables or disables most controls together. handleTouch() offers each event to every interactive
 * control in turn and always reports it handled.
 */
package com.valtanix.xair.core.surface.panels.dynamics;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.view.MotionEvent;

import com.valtanix.xair.core.EffectIds;
import com.valtanix.xair.core.data.binding.ChangeListener;
import com.valtanix.xair.core.surface.backend.BaseSurface;
import com.valtanix.xair.core.surface.controls.KnobSurface;
import com.valtanix.xair.core.surface.controls.ListSelector;
import com.valtanix.xair.core.surface.controls2.ToggleButton;
import com.valtanix.xair.core.surface.dynamics2.CompressorCurveSurface;
import com.valtanix.xair.core.surface.meter.PeakMeter;
import com.valtanix.xair.core.surface.panels.InputBaseSurface;
import com.valtanix.xair.core.surface.style.LayoutDimens;
import com.valtanix.xair.core.surface.style.ThemePaints;

public final class CompressorPanel extends InputBaseSurface implements ChangeListener {

    /**
     * Group backgrounds that only layout() fills and draw() paints. A new RectF is all zeros, so
     * drawing before layout() paints these groups with no size.
     */
    private RectF topBounds = new RectF();
    private RectF middleBounds = new RectF();
    private RectF lowerBounds = new RectF();
    private RectF rightBounds = new RectF();

    public PeakMeter peakMeter;
    public ToggleButton onButton;
    public KnobSurface thresholdKnob;
    public KnobSurface rangeKnob;
    public KnobSurface kneeKnob;
    public KnobSurface ratioKnob;
    public CompressorCurveSurface compressorCurve;

    public KnobSurface attackKnob;
    public KnobSurface holdKnob;
    public KnobSurface releaseKnob;
    public ToggleButton peakButton;
    public ToggleButton rmsButton;
    public ToggleButton linButton;
    public ToggleButton logButton;
    public ToggleButton compButton;
    public ToggleButton expButton;

    public KnobSurface mixKnob;
    public KnobSurface detectorKnob;
    public ListSelector detectorSelector;
    public ToggleButton keyOnButton;
    public final ListSelector sidechainSelector;



    protected Bitmap faderKnobBitmap;

    public CompressorPanel(BaseSurface surface) {
        super(surface);

        // Built from the inherited surface field, while every other control below takes the
        // constructor argument directly.
        sidechainSelector = new ListSelector(this.surface);
        faderKnobBitmap = BitmapFactory.decodeResource(surface.getResources(), EffectIds.faderknob_white);

        peakMeter = new PeakMeter(surface);

        // The first button of each two-button pair (Lin, Peak, Comp) gets inverted = true; its
        // partner (Log, RMS, Exp) keeps the default.
        linButton = new ToggleButton(surface, "Lin");
        linButton.inverted = true;
        logButton = new ToggleButton(surface, "Log");
        peakButton = new ToggleButton(surface, "Peak");
        peakButton.inverted = true;
        rmsButton = new ToggleButton(surface, "RMS");
        compButton = new ToggleButton(surface, "Comp");
        compButton.inverted = true;
        expButton = new ToggleButton(surface, "Exp");

        onButton = new ToggleButton(surface, "ON");
        kneeKnob = new KnobSurface(surface);
        ratioKnob = new KnobSurface(surface);
        attackKnob = new KnobSurface(surface);
        holdKnob = new KnobSurface(surface);
        thresholdKnob = new KnobSurface(surface);
        rangeKnob = new KnobSurface(surface);
        releaseKnob = new KnobSurface(surface);
        mixKnob = new KnobSurface(surface);
        compressorCurve = new CompressorCurveSurface(surface);
        detectorKnob = new KnobSurface(surface);
        detectorSelector = new ListSelector(surface);
        keyOnButton = new ToggleButton(surface, "Key On");
    }

    @Override
    public final void onChange(Object value, Object initiator, Object node) {
        // The cast throws ClassCastException unless value is a Boolean; initiator and node are not
        // used.
        setActive((Boolean) value);
    }

    @Override
    public final void update() {
        // Calls clearData() on every control field, the meter and the curve included, and changes
        // nothing else in the panel.
        peakMeter.clearData();
        onButton.clearData();
        thresholdKnob.clearData();
        rangeKnob.clearData();
        kneeKnob.clearData();
        ratioKnob.clearData();
        attackKnob.clearData();
        holdKnob.clearData();
        releaseKnob.clearData();
        compressorCurve.clearData();
        linButton.clearData();
        logButton.clearData();
        peakButton.clearData();
        rmsButton.clearData();
        compButton.clearData();
        expButton.clearData();
        mixKnob.clearData();
        detectorKnob.clearData();
        detectorSelector.clearData();
        keyOnButton.clearData();
        sidechainSelector.clearData();
    }

    @Override
    public final void layout() {
        // deviderGap is the ordinary spacing between controls. deviderGap2 is the margin taken off
        // the curve side and is also the peak meter's width.
        final float deviderGap = LayoutDimens.density * 10;
        final float deviderGap2 = LayoutDimens.thumbPadding * 1.5f;

        final float faderLength = LayoutDimens.faderTrackLength;
        final float faderWidth = LayoutDimens.faderHalfLength;
        final float knobSize = LayoutDimens.meterLength;
        final float knobHeight = LayoutDimens.meterScaledLength;

        // The curve is square. Its side is the smaller of two values, less deviderGap2: the width
        // left after the margins and the ON-button column (scaled by lineWidthThick), and the
        // height left after two knob rows.
        final float curveSize = Math.min(this.width -  deviderGap * 2 - (faderLength + deviderGap) * LayoutDimens.lineWidthThick, (this.height) - (knobHeight * 2)) - deviderGap2;

        float rowY = deviderGap * 2;

        // The estimated width of the whole top row is the curve, the meter gap, four knob columns,
        // the ON column and seven gaps. startX centres that row, so a width of 1000 and an
        // imgWidth of 800 give a startX of 100.
        final float imgWidth = curveSize + deviderGap2 + knobSize * 4 + faderLength + (deviderGap * 7);
        float startX = (this.width * 0.5f) - (imgWidth * 0.5f);

        // Every group rectangle is padded by thumbSpacing beyond the controls it frames.
        topBounds.left = startX - LayoutDimens.thumbSpacing;
        topBounds.top = rowY - LayoutDimens.thumbSpacing;

        onButton.setBounds(startX, rowY, faderLength, faderWidth);
        // Centres the knob under the ON button by shifting it (faderLength - knobSize)/2, and puts
        // it two (faderWidth + deviderGap) steps below rowY.
        this.kneeKnob.setBounds(startX + (faderLength - knobSize) * 0.5f, rowY + (faderWidth + deviderGap) + (faderWidth + deviderGap), knobSize, knobHeight);

        startX += faderLength + deviderGap;

        this.compressorCurve.setBounds(startX, rowY, curveSize, curveSize);
        // The meter sits flush against the curve's right edge, shares its top and is as tall as
        // the curve. Because it reads compressorCurve.y2, the curve must be placed first.
        this.peakMeter.setBounds(startX + curveSize, this.compressorCurve.y2, deviderGap2, curveSize);

        float curveBottom = this.compressorCurve.y2 + this.compressorCurve.height2;
        float kneeBottom = this.kneeKnob.y2 + knobHeight;
        // The lower knob row starts below whichever ends lower, the curve or the knee knob, so
        // neither column overlaps it.
        float lowerY = Math.max(curveBottom, kneeBottom) + deviderGap;


        this.thresholdKnob.setBounds(startX, lowerY, knobSize, knobHeight);
        // ratioKnob goes in the knee knob's column (kneeKnob.x2), left of thresholdKnob, which
        // sits under the curve.
        this.ratioKnob.setBounds(this.kneeKnob.x2, lowerY, knobSize, knobHeight);


        // Closes the top group at the meter's right edge and at the bottom of the threshold row.
        topBounds.right = this.peakMeter.x2 + this.peakMeter.width2 + LayoutDimens.thumbSpacing;
        topBounds.bottom = this.thresholdKnob.y2 + this.thresholdKnob.height2 + LayoutDimens.thumbSpacing;

        // peakMeter.x2 plus its width deviderGap2 is the meter's right edge, so the middle group
        // starts one deviderGap past it.
        startX = deviderGap2 + this.peakMeter.x2 + deviderGap;
        rowY = deviderGap * 2;

        middleBounds.left = startX - LayoutDimens.thumbSpacing;
        middleBounds.top = rowY - LayoutDimens.thumbSpacing;

        this.attackKnob.setBounds(startX, rowY, knobSize, knobHeight);
        startX += knobSize + deviderGap;
        this.holdKnob.setBounds(startX, rowY, knobSize, knobHeight);
        startX += knobSize + deviderGap;
        this.releaseKnob.setBounds(startX, rowY, knobSize, knobHeight);
        // rangeKnob takes a fourth column after release, which lies outside middleBounds.
        // rightBounds frames that column instead, with mixKnob below rangeKnob.
        this.rangeKnob.setBounds(startX + (knobSize + deviderGap), rowY, knobSize, knobHeight);

        // Next row:
        rowY += knobHeight + deviderGap;

        startX = this.attackKnob.x2;
        // Each switch pair stacks two buttons, each half of faderWidth tall, so a pair fills
        // faderWidth. Every pair takes its height from compButton.
        this.compButton.setBounds(startX, rowY, faderLength, faderWidth * 0.5f);
        this.expButton.setBounds(startX, rowY + this.compButton.height2, faderLength, this.compButton.height2);
        startX += knobSize + deviderGap;
        this.peakButton.setBounds(startX, rowY, knobSize, this.compButton.height2);
        this.rmsButton.setBounds(startX, rowY + this.peakButton.height2, knobSize, this.peakButton.height2);
        startX += knobSize + deviderGap;
        this.linButton.setBounds(startX, rowY, knobSize, this.compButton.height2);
        this.logButton.setBounds(startX, rowY + this.linButton.height2, knobSize, this.linButton.height2);
        // middleBounds ends at the Lin/Log column, which is the same column as releaseKnob.
        middleBounds.right = startX + knobSize + LayoutDimens.thumbSpacing;
        middleBounds.bottom = this.logButton.y2 + this.logButton.height2 + LayoutDimens.thumbSpacing;


        // mixKnob takes the column after Lin/Log, at the same x as rangeKnob. rightBounds
        // therefore spans from rangeKnob's top to mixKnob's bottom.
        mixKnob.setBounds(startX + (knobSize + deviderGap), rowY, knobSize, knobHeight);
        rightBounds.left = mixKnob.x2 - LayoutDimens.thumbSpacing;
        rightBounds.right = mixKnob.x2 + mixKnob.width2 + LayoutDimens.thumbSpacing;
        rightBounds.top = rangeKnob.y2 - LayoutDimens.thumbSpacing;
        rightBounds.bottom = mixKnob.y2 + mixKnob.height2 + LayoutDimens.thumbSpacing;

        startX = expButton.x2;
        // The sidechain group starts under the Comp/Exp pair, aligned with its left edge, one
        // deviderGap below Exp.
        rowY = expButton.y2 + expButton.height2 + deviderGap;
        lowerBounds.left = startX - LayoutDimens.thumbSpacing;
        lowerBounds.top = rowY - LayoutDimens.thumbSpacing;

        this.detectorKnob.setBounds(startX, rowY, knobSize, knobHeight);
        lowerBounds.bottom = rowY + knobHeight + LayoutDimens.thumbSpacing;

        startX += knobSize + deviderGap;
        // This centres the selector stack and the Key On button, both faderWidth tall, on the
        // detector knob. With a knobHeight of 60 and a faderWidth of 40 they move down 10 and span
        // 10 to 50.
        rowY += (knobHeight - faderWidth) * 0.5f;

        this.detectorSelector.setBounds(startX, rowY, faderLength, faderWidth * 0.5f);
        this.sidechainSelector.setBounds(startX, rowY + this.detectorSelector.height2, faderLength, faderWidth * 0.5f);

        startX += deviderGap + faderLength;

        this.keyOnButton.setBounds(startX, rowY, faderLength, faderWidth);
        // The group's right edge is the Key On button's right edge plus padding; its bottom was
        // already set from the knob.
        lowerBounds.right = startX + faderLength + LayoutDimens.thumbSpacing;
    }

    @Override
    public final void draw(Canvas canvas) {
        // The background goes first, then the four group rectangles, then the controls, so each
        // layer paints over the one before it.
        canvas.drawRect(0, 0, this.width, this.height, ThemePaints.background);
        
        canvas.drawRect(topBounds, ThemePaints.groupBackground);
        canvas.drawRect(middleBounds, ThemePaints.groupBackground);
        canvas.drawRect(lowerBounds, ThemePaints.groupBackground);
        canvas.drawRect(rightBounds, ThemePaints.groupBackground);

        this.peakMeter.draw(canvas);
        this.compressorCurve.draw(canvas);

        this.onButton.draw(canvas);

        this.thresholdKnob.draw(canvas);
        this.rangeKnob.draw(canvas);
        this.kneeKnob.draw(canvas);
        this.ratioKnob.draw(canvas);
        this.attackKnob.draw(canvas);
        this.holdKnob.draw(canvas);
        this.releaseKnob.draw(canvas);
        this.linButton.draw(canvas);
        this.logButton.draw(canvas);
        this.peakButton.draw(canvas);
        this.rmsButton.draw(canvas);
        this.expButton.draw(canvas);
        this.compButton.draw(canvas);
        this.mixKnob.draw(canvas);
        this.detectorKnob.draw(canvas);
        this.detectorSelector.draw(canvas);
        this.keyOnButton.draw(canvas);
        this.sidechainSelector.draw(canvas);

    }

    @Override
    public final boolean handleTouch(MotionEvent event) {
        // The event goes to every control except peakMeter and compressorCurve, whatever an
        // earlier control did with it. Returning true always consumes it.
        this.onButton.onTouchEvent2(event);

        this.kneeKnob.onTouchEvent2(event);
        this.rangeKnob.onTouchEvent2(event);

        this.thresholdKnob.onTouchEvent2(event);
        this.ratioKnob.onTouchEvent2(event);
        this.attackKnob.onTouchEvent2(event);
        this.holdKnob.onTouchEvent2(event);
        this.releaseKnob.onTouchEvent2(event);
        this.linButton.onTouchEvent2(event);
        this.logButton.onTouchEvent2(event);
        this.peakButton.onTouchEvent2(event);
        this.rmsButton.onTouchEvent2(event);
        this.expButton.onTouchEvent2(event);
        this.compButton.onTouchEvent2(event);
        this.mixKnob.onTouchEvent2(event);
        this.detectorKnob.onTouchEvent2(event);
        this.detectorSelector.onTouchEvent2(event);
        this.keyOnButton.onTouchEvent2(event);
        this.sidechainSelector.onTouchEvent2(event);

        return true;
    }

    public final void setActive(Boolean on) {
        // Applies the same enabled state to the knobs, the Peak/RMS and Lin/Log pairs and the
        // detector and sidechain controls. onButton, the Comp/Exp pair, the meter and the curve
        // are not touched, so onButton stays usable whichever value arrives.
        this.thresholdKnob.setEnabled(on);
        this.ratioKnob.setEnabled(on);
        this.attackKnob.setEnabled(on);
        this.releaseKnob.setEnabled(on);
        this.holdKnob.setEnabled(on);
        this.kneeKnob.setEnabled(on);
        this.rangeKnob.setEnabled(on);
        this.mixKnob.setEnabled(on);
        this.peakButton.setEnabled(on);
        this.rmsButton.setEnabled(on);
        this.linButton.setEnabled(on);
        this.logButton.setEnabled(on);
        this.detectorKnob.setEnabled(on);
        this.detectorSelector.setEnabled(on);
        this.keyOnButton.setEnabled(on);
        this.sidechainSelector.setEnabled(on);
    }

}
