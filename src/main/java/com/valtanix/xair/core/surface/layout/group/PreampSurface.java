/*
 * Lays out and draws a preamp strip: a CONFIG header, a gain trim knob, a phase toggle, a +48V
 * phantom toggle and a LINK toggle stacked down the centre. Headamp data arrives through onChange,
 * which casts the new value to HeadampChannel and passes it to setData. setData rebinds the trim
 * and the phantom toggle, or disables them when the value is null. The phantom toggle needs a hold
 * and shows a hint through PhantomToastListener, and children are drawn and receive touches only
 * while the strip is enabled.
 */
package com.valtanix.xair.core.surface.layout.group;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;

import com.valtanix.xair.core.data.binding.ChangeListener;
import com.valtanix.xair.core.data.b.binding.NodeRef;
import com.valtanix.xair.core.data.model.HeadampChannel;
import com.valtanix.xair.core.surface.backend.BaseSurface;
import com.valtanix.xair.core.surface.controls.KnobSurface;
import com.valtanix.xair.core.surface.controls2.ChannelButton;
import com.valtanix.xair.core.surface.controls2.ToggleButton;
import com.valtanix.xair.core.surface.overlay.TouchControl;
import com.valtanix.xair.core.surface.style.LayoutDimens;
import com.valtanix.xair.core.surface.style.ThemePaints;

public final class PreampSurface extends TouchControl implements ChangeListener {
    /**
     * Outline rectangle one density unit inside the strip, set in onLayout and stroked in draw.
     */
    private RectF bounds4;
    public ChannelButton configHeader;
    private KnobSurface trim;
    private Paint paint;
    /**
     * Reference that supplies the channel for the trim binding; setData and clearData both read
     * it, so it must be set before either runs.
     */
    public NodeRef source;
    public ToggleButton phantomButton;
    public ToggleButton phaseButton;
    public ToggleButton linkButton;
    
    public PreampSurface(BaseSurface surface) {
        super(surface, true, false);
        bounds4 = new RectF();
        paint = new Paint(ThemePaints.titleTextPaint);
        paint.setStyle(Paint.Style.STROKE);
        configHeader = new ChannelButton(surface, "CONFIG", 0);
        phantomButton = new ToggleButton(surface, "+48V");
        // Phantom power changes only on a hold; the listener shows a short toast whenever the
        // button reports an index.
        phantomButton.holdToToggle = true;
        phantomButton.valueListener = new PhantomToastListener(this);
        phaseButton = new ToggleButton(surface, "\u00d8");
        linkButton = new ToggleButton(surface, "LINK");
        // LINK is flagged suppressed at construction; it is still drawn and still receives touches
        // below.
        linkButton.suppressed = true;
        trim = new KnobSurface(surface);
    }
    
    @Override
    public final void clearData() {
        // Removes the listeners on the source reference, then clears the four bindable controls.
        source.clearListeners();
        trim.clearData();
        phantomButton.clearData();
        phaseButton.clearData();
        linkButton.clearData();
    }
    
    @Override
    public final void onChange(final Object value, final Object initiator, final Object node) {
        this.setData((HeadampChannel) value);
    }
    
    @Override
    protected final void onLayout() {
        paint.setStrokeWidth(LayoutDimens.density);
        bounds4.left = x2 + LayoutDimens.density;
        bounds4.right = x2 + width2 - LayoutDimens.density;
        bounds4.top = y2 + LayoutDimens.density;
        bounds4.bottom = y2 + height2 - LayoutDimens.density;
        final float thumbSpacing = LayoutDimens.thumbSpacing;
        final float centerX = x2 + width2 * 0.5f;
        final float faderHalfLength = LayoutDimens.faderHalfLength;
        final float faderHalfThickness = LayoutDimens.faderHalfThickness;
        final float meterScaledLength = LayoutDimens.meterScaledLength;
        // gap is a tenth of the height left after the top margin, two half-thickness toggles, the
        // header and the knob; height2 300, thumbSpacing 10, faderHalfThickness 20,
        // faderHalfLength 30 and meterScaledLength 60 give (300 - 10 - 130) / 10 = 16.
        final float gap = (height2 - LayoutDimens.thumbSpacing - (2.0f * faderHalfThickness + faderHalfLength + meterScaledLength)) / 10.0f;
        final float faderTrackLength = LayoutDimens.faderTrackLength;
        configHeader.setBounds(centerX - faderTrackLength * 0.5f, thumbSpacing, faderTrackLength, faderHalfLength);
        // Each control starts one gap below the previous one's bottom; with thumbSpacing 10,
        // faderHalfLength 30 and gap 16 the trim's top is 56.
        final float trimY = thumbSpacing + (faderHalfLength + gap);
        final float meterLength = LayoutDimens.meterLength;
        trim.setBounds(centerX - meterLength * 0.5f, trimY, meterLength, meterScaledLength);
        // Phase sits meterScaledLength plus gap below the trim: 56 + 60 + 16 = 132 with the
        // numbers above.
        final float phaseY = trimY + (meterScaledLength + gap);
        final float faderThickness = LayoutDimens.faderThickness;
        phaseButton.setBounds(centerX - faderThickness * 0.5f, phaseY, faderThickness, faderHalfThickness);
        final float phantomY = phaseY + (faderHalfThickness + gap);
        final float toggleWidth = LayoutDimens.faderThickness;
        phantomButton.setBounds(centerX - toggleWidth * 0.5f, phantomY, toggleWidth, faderHalfThickness);
        // LINK follows phantom at the same width and height, one half-thickness plus gap lower.
        linkButton.setBounds(centerX - toggleWidth * 0.5f, phantomY + (faderHalfThickness + gap), toggleWidth, faderHalfThickness);
    }
    
    public final void setData(final HeadampChannel headampChannel) {
        // Both controls are cleared first, so a null channel leaves them unbound as well as
        // disabled.
        trim.clearData();
        phantomButton.clearData();
        if (headampChannel == null) {
            trim.setEnabled(false);
            phantomButton.setEnabled(false);
            return;
        }
        // The trim binds the gain node together with source.channel; phase and LINK are not
        // rebound here.
        trim.bind(headampChannel.gain, this.source.channel);
        phantomButton.bind(headampChannel.phantom);
    }
    
    @Override
    public final void draw(final Canvas canvas) {
        canvas.drawRect(bounds, ThemePaints.backgroundPaint);
        canvas.drawRect(bounds4, paint);
        if (this.enabled) {
            this.configHeader.draw(canvas);
            this.phantomButton.draw(canvas);
            this.phaseButton.draw(canvas);
            this.trim.draw(canvas);
            this.linkButton.draw(canvas);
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
        // Every child, the CONFIG header included, gets each event while enabled, and the event is
        // always reported as handled.
        if (this.enabled) {
            this.configHeader.onTouchEvent2(motionEvent);
            this.phantomButton.onTouchEvent2(motionEvent);
            this.phaseButton.onTouchEvent2(motionEvent);
            this.trim.onTouchEvent2(motionEvent);
            this.linkButton.onTouchEvent2(motionEvent);
        }
        return true;
    }
    
    @Override
    public final void onTouchUp(final float x, final float y) {
    }
}
