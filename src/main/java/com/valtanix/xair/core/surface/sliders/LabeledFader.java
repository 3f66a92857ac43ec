package com.valtanix.xair.core.surface.sliders;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.ViewConfiguration;

import com.valtanix.xair.core.data.binding.ChangeListener;
import com.valtanix.xair.core.data.binding.ValueNode;
import com.valtanix.xair.core.data.param.Param;
import com.valtanix.xair.core.surface.backend.BaseSurface;
import com.valtanix.xair.core.surface.controls.FloatValue;
import com.valtanix.xair.core.surface.overlay.TouchControl;
import com.valtanix.xair.core.surface.style.ThemePaints;

/**
 * A simple user-interactive fader with a ValueNode binding, touch handling,
 * mapping function, and display label. A double tap resets it to the middle.
 */
public final class LabeledFader extends TouchControl implements ChangeListener {

    /**
     * Read once when the class loads, so every fader shares the platform double-tap timeout.
     */
    private static final int doubleTapTimeout = ViewConfiguration.getDoubleTapTimeout();
    /**
     * Static and shared by every fader. The seven marks sit at sixths of the travel, where 1.0 is
     * the top of the track and 0.0 the bottom. Marks whose fixed flag is set are drawn bright.
     */
    private static FloatValue[] tickMarks = {
            new FloatValue(1.0f),
            new FloatValue(0.8333334f),
            new FloatValue(0.66666675f),
            new FloatValue(0.50000006f, (byte) 0),
            new FloatValue(0.33333337f),
            new FloatValue(0.16666669f),
            new FloatValue(0.0f),
    };
    public ValueNode value;
    protected float labelY;
    private float thumbHeight;
    private float trackLength;
    private float trackTop;
    protected float labelX;
    private float valueTextX;
    private float position;
    private float touchStartY;
    private long lastTapTime = 0L;
    private boolean tapPending = false;
    private RectF thumbRect = new RectF();
    private RectF knobRect = new RectF();
    private float[] tickY = new float[tickMarks.length];
    private float tickLeft;
    private float tickRight;
    private String valueText = "";
    private boolean pressed = false;
    public Param mapper;
    private Bitmap icon;
    protected Paint textPaint = new Paint(ThemePaints.solidWhitePaint);
    protected String label = "";
    private float valueTextY;

    /**
     * Constructor
     *
     * @param layersBase the surface hosting this fader
     * @param knobImage  a bitmap drawn as the fader knob, or null for none.
     */
    public LabeledFader(BaseSurface layersBase, Bitmap knobImage) {
        // True lets this fader handle touches. False means no offscreen cache is created; this
        // class draws directly in its own draw.
        super(layersBase, true, false);
        this.icon = knobImage;
    }

    /**
     * Assigns a {@link ValueNode} object as the UI and mapping binding for this slider.
     *
     * @param source the ValueNode containing a Float.
     * @param mapper the mapping function from encoder ticks to target values.
     */
    public final void bind(ValueNode source, Param mapper) {
        this.value = source;
        this.mapper = mapper;
        source.addListener(this, true);
        // Pushes the current value through once with a null sender, so the knob and text show it
        // without waiting for a change. The mapper must be assigned first because setPosition
        // formats through it. The source must be non-null and hold a Float.
        onValueChanged((Float) source.getValue(), null);
    }

    /**
     * Releases the slider from the associated ValueNode
     */
    @Override
    public final void clearData() {
        // The listener is removed before the reference is dropped. Once mapper is null,
        // setPosition cannot run again until the next bind.
        if (this.value != null) {
            this.value.removeListener(this);
            this.value = null;
            this.mapper = null;
        }
    }

    /**
     * Update the label and position when the value assigned
     * to the slider changes, if it came from somewhere other than this slider's touch handler.
     *
     * @param newValue the new Float value.
     * @param sender   the sender which initiated the change
     */
    private void onValueChanged(Float newValue, Object sender) {
        // Changes sent by this fader itself are skipped, because the touch handlers set the
        // position themselves.
        if (sender != this) {
            setPosition(newValue);
            invalidate();
        }
    }

    /**
     * Sets this slider's label to the given string.
     *
     * @param label the new label
     */
    public final void setLabel(String label) {
        this.label = label;
        String s1 = this.label;
        Paint paint = textPaint;
        float labelWidth = paint.measureText(s1);
        // Centres the label on the control. Example: x2 100, width2 80 and a label 30 wide give
        // labelX 125.
        this.labelX = x2 + (width2 * 0.5f) - (labelWidth * 0.5f);
        invalidate();
    }

    /**
     * Called by the base class when the bounds change; computes the positions of the
     * track, ticks, knob and texts.
     */
    @Override
    public final void onLayout() {
        // Calculate layout values for displaying the fader and its label
        textPaint.setTextSize(width2 * 0.24f);
        // Example: width2 80 gives a text size of 19.2, so the value text baseline sits 23.04
        // below y2.
        this.valueTextY = y2 + (this.textPaint.getTextSize() * 1.2f);
        this.knobRect.left = x2 + (width2 * 0.5f) - (width2 * 0.45f);
        this.knobRect.right = x2 + (width2 * 0.5f) + (width2 * 0.45f);
        // The knob spans 90% of the width, centred, and is 1.667 times as tall as it is wide.
        // Example: width2 80 gives a knob 72 wide and about 120 tall.
        this.thumbHeight = knobRect.width() * 1.667f;
        // The track is one knob height shorter than the control and starts half a knob down, so
        // the knob centre travels the track and the knob never leaves the bounds. Example: height2
        // 400 and thumbHeight 120 give trackLength 280 and trackTop y2 + 60.
        this.trackLength = height2 - thumbHeight;
        this.trackTop = y2 + (thumbHeight * 0.5f);

        // The slot is 10% of the knob width, centred, and covers the whole track.
        float thumbWidth = this.knobRect.width() * 0.1f;
        this.thumbRect.left = x2 + (width2 * 0.5f) - (thumbWidth * 0.5f);
        this.thumbRect.top = this.trackTop;
        this.thumbRect.right = this.thumbRect.left + thumbWidth;
        this.thumbRect.bottom = this.thumbRect.top + this.trackLength;
        for (int i = 0; i < tickMarks.length; i++) {
            // A ratio of 1.0 maps to trackTop and 0.0 to trackTop + trackLength, the same mapping
            // setPosition uses for the knob.
            this.tickY[i] = (1 - tickMarks[i].value) * this.trackLength + this.trackTop;
        }
        this.tickLeft = x2 + (width2 * 0.5f) - (width2 * 0.35f);
        this.tickRight = x2 + (width2 * 0.5f) + (width2 * 0.35f);

        this.labelY = y2 + height2 - textPaint.getTextSize() * 0.1f;
        if (this.label != null) {
            float labelWidth = textPaint.measureText(this.label);
            this.labelX = x2 + (width2 * 0.5f) - (labelWidth * 0.5f);
        }

        // The knob rectangle depends on trackLength and thumbHeight computed above, so it has to
        // be recomputed after them. Before bind there is no value and the position is left alone.
        if (this.value != null) {
            this.setPosition((Float) this.value.getValue());
        }
    }

    /**
     * Sets the fader's internal position to show the given floating point ratio,
     * clamped to the range 0.0 to 1.0. The bound ValueNode is not written.
     *
     * @param newPosition a float in the range 0.0 to 1.0
     */
    public final void setPosition(float newPosition) {
        if (newPosition < 0) {
            newPosition = 0;
        } else if (newPosition > 1.0f) {
            newPosition = 1.0f;
        }
        this.position = newPosition;

        // Centres the knob on the position. Example: position 0.5, trackLength 280 and thumbHeight
        // 120 give a knob from y2 + 140 to y2 + 260.
        this.knobRect.top = (1 - position) * this.trackLength + this.trackTop
                            - this.thumbHeight * 0.5f;
        this.knobRect.bottom = this.knobRect.top + this.thumbHeight;
        // Needs a non-null mapper. The text is formatted from the clamped position.
        this.valueText = this.mapper.formatValue(newPosition);

        float labelWidth = textPaint.measureText(this.valueText);
        this.valueTextX = x2 + (width2 * 0.5f) - (labelWidth * 0.5f);
    }

    /**
     * Draws the fader onto the given canvas.
     *
     * @param canvas the Canvas to draw upon
     */
    @Override
    public final void draw(Canvas canvas) {
        // A disabled fader draws nothing at all.
        if (this.enabled) {
            for (int i = 0; i < tickY.length; i++) {
                canvas.drawLine(tickLeft, tickY[i], tickRight, tickY[i],
                        tickMarks[i].fixed ? ThemePaints.brightWhitePaint : ThemePaints.greyPaint);
            }
            canvas.drawRect(thumbRect, ThemePaints.blackPaint);
            // The order matters: the pressed highlight covers the ticks and label but not the
            // knob, and the value text is drawn last so it stays above the knob.
            canvas.drawText(label, labelX, labelY, textPaint);
            if (pressed) {
                canvas.drawRect(x2, y2, x2 + width2, y2 + height2, ThemePaints.dimBluePaint);
            }
            if (icon != null) {
                // A null source rectangle scales the whole bitmap into knobRect.
                canvas.drawBitmap(icon, null, knobRect, null);
            }
            canvas.drawText(valueText, valueTextX, valueTextY, textPaint);
        }
    }

    /**
     * Called when this slider detects a user touch.
     * <p> Returns true if the slider consumed the touch.
     *
     * @param touchX the X co-ordinate within this object's drawing region where the
     *               touch is detected.
     * @param touchY the Y co-ordinate within this object's drawing region where the
     *               touch is detected.
     * @return whether this slider consumed the touch.
     */
    @Override
    public final boolean onTouchDown(float touchX, float touchY) {
        // Touch coordinates are relative to the control while knobRect is absolute, so x2 and y2
        // are added back. Only touches on the knob are consumed.
        if (knobRect.contains(x2 + touchX, y2 + touchY)) {
            // A new tap sequence starts only when there was no earlier tap or it is older than the
            // timeout. Within the timeout, tapPending stays armed from the previous release, so
            // the coming release resets the fader.
            if (lastTapTime == 0 || System.currentTimeMillis() - lastTapTime > doubleTapTimeout) {
                lastTapTime = System.currentTimeMillis();
                this.tapPending = false;
            }
            // Dragging is relative to this point, so the knob does not jump to the finger.
            this.touchStartY = touchY;
            pressed = true;
            invalidate();
            return true;
        }
        return false;
    }

    /**
     * If this slider consumed the last touch event, responds to the gesture,
     * setting the slider's position to the correct value.
     *
     * @param touchX the X co-ordinate within this object's drawing region where the
     *               touch is detected.
     * @param touchY the Y co-ordinate within this object's drawing region where the
     *               touch is detected.
     */
    @Override
    public final void onTouchMove(float touchX, float touchY) {
        if (this.mapper != null) {
            // Fraction of the track dragged; upward is positive because y grows downward. Example:
            // 28 pixels up on a 280 track gives +0.1.
            float stepsMoved = (this.touchStartY - touchY) / this.trackLength;
            // Smaller moves build up, because touchStartY is kept until a full step is crossed.
            // Any applied step cancels a pending double tap.
            if (Math.abs(stepsMoved) >= mapper.step) {
                this.tapPending = false;
                this.touchStartY = touchY;
                // The position is quantized and clamped before it is written, so the node receives
                // the shown value. Sending as this keeps onValueChanged from repeating the work.
                this.setPosition(mapper.quantize(this.position + stepsMoved));
                // if we're supposed to write to a value node with this data...
                if (this.value != null) {
                    this.value.update(this.position, this);
                }
                invalidate();
            }
        }
    }

    /**
     * Ends the current touch; the second release of a double tap resets the fader to 0.5.
     *
     * @param touchX the X co-ordinate within this object's drawing region where the
     *               touch is detected.
     * @param touchY the Y co-ordinate within this object's drawing region where the
     *               touch is detected.
     */
    @Override
    public final void onTouchUp(float touchX, float touchY) {
        // The first release arms tapPending; a release while it is armed resets the fader to 0.5.
        if (!this.tapPending) {
            this.tapPending = true;
        } else {
            if (this.value != null) {
                this.value.update(0.5f, this);
            }
            // The node update above is sent as this and is therefore ignored by onValueChanged, so
            // the position must be set here. Clearing lastTapTime makes the next touch start a new
            // sequence.
            this.setPosition(0.5f);
            lastTapTime = 0L;
        }
        this.pressed = false;
        invalidate();
    }

    @Override
    public final void onChange(Object newValue, Object initiator, Object node) {
        // The node must carry Float values; anything else fails this cast.
        this.onValueChanged((Float) newValue, initiator);
    }
}
