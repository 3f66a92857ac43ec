/*
 * Builds, lays out, paints and routes touch for a gate editing panel. It holds a gate curve with a
 * gain meter beside it, an ON button and mode selector above the threshold and range knobs, an
 * attack/hold/release row, and a sidechain row with a knob, two selectors and a Key On button.
 * layout() must run first, since it alone sets the control bounds and the three group rectangles
 * that draw() fills behind the controls. update() clears every control's data, onChange() passes a
 * Boolean to setActive(), and handleTouch() offers each event to every interactive control and
 * always returns true.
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
import com.valtanix.xair.core.surface.dynamics2.GateCurveSurface;
import com.valtanix.xair.core.surface.meter.GainMeter;
import com.valtanix.xair.core.surface.panels.InputBaseSurface;
import com.valtanix.xair.core.surface.style.LayoutDimens;
import com.valtanix.xair.core.surface.style.ThemePaints;

public final class GatePanel extends InputBaseSurface implements ChangeListener {

    /**
     * Group backgrounds that only layout() fills; before it runs they are all zeros and paint
     * nothing.
     */
    private final RectF topBounds = new RectF();
    private final RectF middleBounds = new RectF();
    private final RectF lowerBounds = new RectF();

    public final GainMeter gainMeter;
    public final ToggleButton onButton;
    public final KnobSurface thresholdKnob;
    public final KnobSurface rangeKnob;
    public final KnobSurface attackKnob;
    public final KnobSurface holdKnob;
    public final KnobSurface releaseKnob;
    public final ListSelector modeSelector;
    public final GateCurveSurface gateCurve;

    public final KnobSurface sidechainKnob;
    public final ListSelector detectorSelector;
    public final ToggleButton keyOnButton;
    public final ListSelector sidechainSelector;



    protected Bitmap faderKnobBitmap;

    public GatePanel(BaseSurface surface) {
        super(surface);

        // Built from the inherited surface field, while the other controls use the constructor
        // argument.
        sidechainSelector = new ListSelector(this.surface);
        faderKnobBitmap = BitmapFactory.decodeResource(surface.getResources(), EffectIds.faderknob_white);

        gainMeter = new GainMeter(surface);
        modeSelector = new ListSelector(surface);
        onButton = new ToggleButton(surface, "ON");
        thresholdKnob = new KnobSurface(surface);
        rangeKnob = new KnobSurface(surface);
        attackKnob = new KnobSurface(surface);
        holdKnob = new KnobSurface(surface);
        releaseKnob = new KnobSurface(surface);
        gateCurve = new GateCurveSurface(surface);

        sidechainKnob = new KnobSurface(surface);
        detectorSelector = new ListSelector(surface);
        keyOnButton = new ToggleButton(surface, "Key On");
    }

    @Override
    public final void onChange(Object value, Object initiator, Object node) {
        // The cast throws ClassCastException unless value is a Boolean; initiator and node are
        // ignored.
        setActive((Boolean) value);
    }

    @Override
    public final void update() {
        // Calls clearData() on every control field, the meter and the curve included.
        gainMeter.clearData();
        onButton.clearData();
        modeSelector.clearData();
        thresholdKnob.clearData();
        rangeKnob.clearData();
        attackKnob.clearData();
        holdKnob.clearData();
        releaseKnob.clearData();
        gateCurve.clearData();
        sidechainKnob.clearData();
        detectorSelector.clearData();
        keyOnButton.clearData();
        sidechainSelector.clearData();
    }

    @Override
    public final void layout() {
        // deviderGap (thumbPadding × 2.5) is the gain meter's width and the amount taken off the
        // curve side. deviderGap2 (thumbSpacing) is the ordinary spacing and margin.
        final float deviderGap = LayoutDimens.thumbPadding * 2.5f;
        final float deviderGap2 = LayoutDimens.thumbSpacing;

        final float faderLength = LayoutDimens.faderTrackLength;
        final float faderWidth = LayoutDimens.faderHalfLength;
        final float knobSize = LayoutDimens.meterLength;
        final float knobHeight = LayoutDimens.meterScaledLength;

        // The curve is a square. Its side is the smaller of the width left after the margins and
        // the scaled ON column, and the height left after two knob rows, minus deviderGap.
        final float curveSize = Math.min(this.width -  deviderGap2 * 2 - (faderLength + deviderGap2) * LayoutDimens.lineWidthThick, (this.height) - (knobHeight * 2)) - deviderGap;

        float rowY = deviderGap2 * 2;

        final float imgWidth = curveSize + deviderGap + knobSize * 4 + faderLength + (deviderGap2 * 7);
        // Centres the estimated row width, so a width of 1000 and an imgWidth of 800 put startX at
        // 100.
        float startX = (this.width * 0.5f) - (imgWidth * 0.5f);

        topBounds.left = startX - LayoutDimens.thumbSpacing;
        topBounds.top = rowY - LayoutDimens.thumbSpacing;

        onButton.setBounds(startX, rowY, faderLength, faderWidth);

        // Next row:
        rowY += faderWidth + deviderGap2;

        // The mode selector goes one row under the ON button, in the same column and size.
        this.modeSelector.setBounds(startX, rowY, faderLength, faderWidth);

        // Next row:
        rowY += faderWidth + deviderGap2;

        // (faderLength - knobSize)/2 centres the threshold knob in the ON/mode column. rangeKnob
        // reuses its x and sits one knob height plus deviderGap2 lower.
        this.thresholdKnob.setBounds(startX + (faderLength - knobSize) * 0.5f, rowY, knobSize, knobHeight);
        this.rangeKnob.setBounds(this.thresholdKnob.x2, rowY + (knobHeight + deviderGap2), knobSize, knobHeight);

        startX += faderLength + deviderGap2;

        // Uses deviderGap2 * 2 instead of rowY because rowY has already been moved down the
        // left column.
        this.gateCurve.setBounds(startX, deviderGap2 * 2, curveSize, curveSize);

        // The meter sits flush against the curve's right edge, shares its top (so the curve must
        // be placed first) and is as tall as the curve.
        this.gainMeter.setBounds(startX + curveSize, this.gateCurve.y2, deviderGap, curveSize);

        topBounds.right = this.gainMeter.x2 + this.gainMeter.width2 + LayoutDimens.thumbSpacing;
        // The left column, ending at rangeKnob, can be taller than the curve and meter, so the
        // bottom takes whichever ends lower. For example, range ending at 300 and the meter at 260
        // give 300 plus thumbSpacing.
        topBounds.bottom = Math.max(this.rangeKnob.y2 + this.rangeKnob.height2, this.gainMeter.y2 + this.gainMeter.height2) + LayoutDimens.thumbSpacing;

        // deviderGap + gainMeter.x2 is the meter's right edge; the middle row starts three
        // deviderGap2 past it.
        startX = deviderGap + this.gainMeter.x2 + deviderGap2 * 3;
        rowY = deviderGap2 * 2;

        middleBounds.left = startX - LayoutDimens.thumbSpacing;
        middleBounds.top = rowY - LayoutDimens.thumbSpacing;

        this.attackKnob.setBounds(startX, rowY, knobSize, knobHeight);
        startX += knobSize + deviderGap2;
        this.holdKnob.setBounds(startX, rowY, knobSize, knobHeight);
        startX += knobSize + deviderGap2;
        this.releaseKnob.setBounds(startX, rowY, knobSize, knobHeight);

        // The middle group frames only the single attack/hold/release row.
        middleBounds.right = startX + knobSize + LayoutDimens.thumbSpacing;
        middleBounds.bottom = rowY + knobHeight + LayoutDimens.thumbSpacing;

        startX = this.attackKnob.x2;
        // The sidechain row aligns with the attack knob's left edge and starts four deviderGap2
        // below its bottom.
        rowY = this.attackKnob.y2 + this.attackKnob.height2 + deviderGap2 * 4;

        lowerBounds.left = startX - LayoutDimens.thumbSpacing;
        lowerBounds.top = rowY - LayoutDimens.thumbSpacing;

        this.sidechainKnob.setBounds(startX, rowY, knobSize, knobHeight);
        lowerBounds.bottom = rowY + knobHeight + LayoutDimens.thumbSpacing;

        startX += knobSize + deviderGap2;
        // This centres the faderWidth-tall selector stack and the Key On button on the knob. A
        // knobHeight of 60 and a faderWidth of 40 shift them down 10.
        rowY += (knobHeight - faderWidth) * 0.5f;

        this.detectorSelector.setBounds(startX, rowY, faderLength, faderWidth * 0.5f);
        this.sidechainSelector.setBounds(startX, rowY + this.detectorSelector.height2, faderLength, faderWidth * 0.5f);

        startX += deviderGap2 + faderLength;

        this.keyOnButton.setBounds(startX, rowY, faderLength, faderWidth);
        lowerBounds.right = startX + faderLength + LayoutDimens.thumbSpacing;
    }

    @Override
    public final void draw(Canvas canvas) {
        // The background comes first, then the three groups, then the controls; the gain meter is
        // painted after the curve and knobs.
        canvas.drawRect(0, 0, this.width, this.height, ThemePaints.background);
        
        canvas.drawRect(topBounds, ThemePaints.groupBackground);
        canvas.drawRect(middleBounds, ThemePaints.groupBackground);
        canvas.drawRect(lowerBounds, ThemePaints.groupBackground);

        this.gateCurve.draw(canvas);

        this.onButton.draw(canvas);

        this.thresholdKnob.draw(canvas);
        this.rangeKnob.draw(canvas);
        this.attackKnob.draw(canvas);
        this.holdKnob.draw(canvas);
        this.releaseKnob.draw(canvas);
        this.modeSelector.draw(canvas);

        this.gainMeter.draw(canvas);

        this.sidechainKnob.draw(canvas);
        this.detectorSelector.draw(canvas);
        this.keyOnButton.draw(canvas);
        this.sidechainSelector.draw(canvas);
    }

    @Override
    public final boolean handleTouch(MotionEvent event) {
        // The event goes to every control except gainMeter and gateCurve, whatever earlier
        // controls did with it; returning true always consumes it.
        this.onButton.onTouchEvent2(event);

        this.thresholdKnob.onTouchEvent2(event);
        this.rangeKnob.onTouchEvent2(event);
        this.attackKnob.onTouchEvent2(event);
        this.holdKnob.onTouchEvent2(event);
        this.releaseKnob.onTouchEvent2(event);
        this.modeSelector.onTouchEvent2(event);

        this.sidechainKnob.onTouchEvent2(event);
        this.detectorSelector.onTouchEvent2(event);
        this.keyOnButton.onTouchEvent2(event);
        this.sidechainSelector.onTouchEvent2(event);

        return true;
    }

    public final void setActive(Boolean on) {
        // Applies one enabled state to the range, timing, mode and sidechain controls. onButton
        // and thresholdKnob are not touched, nor are the meter and the curve.
        this.rangeKnob.setEnabled(on);
        this.attackKnob.setEnabled(on);
        this.holdKnob.setEnabled(on);
        this.releaseKnob.setEnabled(on);
        this.modeSelector.setEnabled(on);

        this.sidechainKnob.setEnabled(on);
        this.detectorSelector.setEnabled(on);
        this.keyOnButton.setEnabled(on);
        this.sidechainSelector.setEnabled(on);
    }

}
