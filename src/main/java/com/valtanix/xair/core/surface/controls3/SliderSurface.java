/*
 * A vertical fader: a thumb bitmap moves along a track with tick lines and labels, with a
 * formatted value at the top and a label at the bottom, plus a red band between a bound fader's
 * min and max. A ValueNode feeds onValueChanged, which places the thumb from a 0 to 1 position.
 * Dragging turns pointer movement into steps of scale.step and writes the result back to the node,
 * tagged with this control so the echo is ignored. onLayout computes all geometry; until it runs,
 * trackTop and trackLength are zero.
 */
package com.valtanix.xair.core.surface.controls3;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

import com.valtanix.xair.core.data.binding.ChangeListener;
import com.valtanix.xair.core.data.binding.ValueNode;
import com.valtanix.xair.core.data.b.composite.WeightedScaler;
import com.valtanix.xair.core.data.channel.settings.ChannelSettings;
import com.valtanix.xair.core.data.param.Param;
import com.valtanix.xair.core.surface.backend.BaseSurface;
import com.valtanix.xair.core.surface.controls.FloatValue;
import com.valtanix.xair.core.surface.layout.LayoutRect;
import com.valtanix.xair.core.surface.overlay.TouchControl;
import com.valtanix.xair.core.surface.style.LayoutDimens;
import com.valtanix.xair.core.surface.style.ThemePaints;

public class SliderSurface extends TouchControl implements ChangeListener {
    /**
     * Tick positions as fractions of the track, from 0 at the bottom to 1 at the top; drawContent
     * uses the bright paint for entries whose fixed flag is set.
     */
    private static final FloatValue[] ticks = new FloatValue[]{
            new FloatValue(1.0F),
            new FloatValue(0.875F),
            new FloatValue(0.75F, (byte) 0),
            new FloatValue(0.625F),
            new FloatValue(0.5F),
            new FloatValue(0.375F),
            new FloatValue(0.25F),
            new FloatValue(0.125F)};
    /**
     * Text drawn beside each tick, matched to ticks by index, so both arrays must keep the same
     * length.
     */
    private static final String[] tickLabels = new String[]{"10", "5", "0", "5", "10", "20", "30", "50"};
    protected Param scale;
    public float trackTop;
    protected float trackLength;
    protected float labelX;
    protected float labelY;
    /**
     * Multiplier on drag distance. Any value other than 1.0 also lets a touch anywhere start a
     * drag.
     */
    protected float dragScale = 1.0F;
    /**
     * Screen y of each tick, filled in by onLayout.
     */
    public float[] tickYs;
    protected ValueNode valueData;
    protected Paint valuePaint;
    protected String label = "";
    private Bitmap bitmap;
    /**
     * Set only by bindSource; while it is non-null the min/max band is drawn.
     */
    private ChannelSettings boundSource = null;
    private RectF trackRect = new RectF();
    private RectF thumbRect = new RectF();
    private float thumbHeight;
    private Paint tickPaint;
    private RectF highlightRect = new RectF();
    private float tickLeft;
    private float tickRight;
    private float valueX;
    private float valueY;
    private float tickTextOffset = 0.0F;
    private float value;
    /**
     * Pointer y at the last applied step; -1 means no step yet in this gesture.
     */
    private float dragStart = -1.0F;
    private String valueText = "";
    private boolean highlighted = false;
    /**
     * Scratch state for one gesture. locked means the first point is recorded and visible means
     * the drag has begun. left and top hold that first point, and bottom holds the y offset
     * removed at the start.
     */
    private LayoutRect dragState = new LayoutRect();

    public SliderSurface(BaseSurface surface, Bitmap bitmap) {
        super(surface, true, true);
        this.margin.x = LayoutDimens.sendWidth;
        this.tickYs = new float[ticks.length];
        this.valuePaint = new Paint(ThemePaints.solidWhitePaint);
        this.tickPaint = new Paint(ThemePaints.greyPaint);
        this.bitmap = bitmap;
    }

    public final void setFineMode(boolean fineMode) {
        if (fineMode) {
            // Fine mode uses 0.7 divided by screen density, so on density 2.0 the pointer must
            // travel about 2.9 times as far per unit of value.
            this.dragScale = 0.7F / LayoutDimens.density;
        } else {
            this.dragScale = 1.0F;
        }

    }

    public final void bindValue(ValueNode node, Param param) {
        this.valueData = node;
        this.scale = param;
        this.valueData.addListener(this, true);
        this.onValueChanged((Float) node.getValue(), (Object) null);
        // Cleared after the value is shown, so no range band is drawn for a plain value node.
        this.boundSource = null;
    }

    /**
     * updateRangeRect casts settings.fader to WeightedScaler, so the fader must be one.
     */
    public void bindSource(ChannelSettings settings, Param param) {
        this.valueData = settings.fader;
        this.scale = param;
        this.boundSource = settings;
        this.valueData.addListener(this, true);
        this.onValueChanged((Float) this.valueData.getValue(), (Object) null);
    }

    @Override
    public void clearData() {
        if (this.valueData != null) {
            this.valueData.removeListener(this);
        }

    }

    @Override
    public final void onChange(Object value, Object source, Object extra) {
        this.onValueChanged((Float) value, source);
    }

    private void onValueChanged(Float newValue, Object source) {
        // The scale clamps first; applyValue then limits the result to 0 through 1.
        newValue = this.scale.clampValue(newValue);
        // Skips notifications this control caused in onTouchMove, so its own write does not move
        // the thumb a second time.
        if (source != this) {
            this.applyValue(newValue);
            this.updateRangeRect();
            this.invalidate();
        }

    }

    /**
     * Centers the label horizontally: width 60 with text 20 wide gives labelX 20.
     */
    public final void setLabel(String label) {
        this.label = label;
        float textWidth = this.valuePaint.measureText(this.label);
        this.labelX = this.width2 * 0.5F - textWidth * 0.5F;
        this.invalidate();
    }

    @Override
    protected void onLayout() {
        int index = 0;
        // Text sizes scale with width: width 60 gives tick text 12 and value text 14.4, and the
        // value baseline sits at 1.2 times that size.
        this.tickPaint.setTextSize(this.width2 * 0.2F);
        this.valuePaint.setTextSize(this.width2 * 0.24F);
        this.valueY = this.valuePaint.getTextSize() * 1.2F;
        Rect bounds = new Rect();
        this.tickPaint.getTextBounds("20", 0, 2, bounds);
        // A quarter of the sample text's height drops each tick label so it sits roughly centered
        // on its line.
        this.tickTextOffset = (float) bounds.height() * 0.25F;
        this.thumbRect.left = this.width2 * 0.5F - this.width2 * 0.45F;
        this.thumbRect.right = this.width2 * 0.5F + this.width2 * 0.45F;
        // The thumb spans 90 percent of the width and is 1.667 times as tall as it is wide, so
        // width 60 gives 54 by about 90.
        this.thumbHeight = this.thumbRect.width() * 1.667F;
        // The track runs between the thumb's center at its top and bottom extremes. Height 400
        // with a thumb 90 tall gives trackTop 45 and trackLength 310, so the thumb never leaves
        // the control.
        this.trackLength = this.height2 - this.thumbHeight;
        this.trackTop = this.thumbHeight * 0.5F;
        float trackWidth = this.thumbRect.width() * 0.1F;
        this.trackRect.left = this.width2 * 0.5F - trackWidth * 0.5F;
        this.trackRect.top = this.trackTop;
        this.trackRect.right = this.trackRect.left + trackWidth;
        this.trackRect.bottom = this.trackRect.top + this.trackLength;
        this.highlightRect.left = this.trackRect.left;
        this.highlightRect.right = this.trackRect.right;
        this.highlightRect.top = this.trackTop;
        // The band has zero height until updateRangeRect runs.
        this.highlightRect.bottom = this.trackTop;

        while (index < ticks.length) {
            // Fraction 1 maps to trackTop and 0 to the track bottom: with trackTop 45 and length
            // 310, 0.75 gives 45 + 310 * 0.25 = 122.5.
            this.tickYs[index] = this.trackTop + this.trackLength * (1.0F - ticks[index].value);
            ++index;
        }

        // Tick lines start no further left than the sample label's width, which keeps them off the
        // labels drawn at x 0.
        this.tickLeft = Math.max(this.width2 * 0.5F - this.width2 * 0.35F, bounds.width());
        this.tickRight = this.width2 * 0.5F + this.width2 * 0.35F;
        this.labelY = this.height2 - this.valuePaint.getTextSize() * 0.1F;
        if (this.label != null) {
            float textWidth = this.valuePaint.measureText(this.label);
            this.labelX = this.width2 * 0.5F - textWidth * 0.5F;
        }

        if (this.valueData != null) {
            // Geometry changed, so the thumb, value text and band are recomputed from the node's
            // value.
            this.onValueChanged((Float) this.valueData.getValue(), (Object) null);
        }

    }

    private void applyValue(float position) {
        if (position < 0.0F) {
            position = 0.0F;
        } else if (position > 1.0F) {
            position = 1.0F;
        }

        this.value = position;
        RectF thumb = this.thumbRect;
        float top = this.trackTop;
        float length = this.trackLength;
        float height = this.thumbHeight;
        // The thumb's center sits on the track point for the position: at 1.0 its top is 45 - 45 =
        // 0, and at 0.0 its bottom reaches the control's height.
        thumb.top = top + length * (1.0F - position) - height * 0.5F;
        this.thumbRect.bottom = this.thumbRect.top + height;
        // Value text is formatted from the limited position and then centered horizontally.
        this.valueText = this.scale.formatValue(position);
        float textWidth = this.valuePaint.measureText(this.valueText);
        this.valueX = this.width2 * 0.5F - textWidth * 0.5F;
    }

    private void updateRangeRect() {
        if (this.boundSource != null) {
            RectF rect = this.highlightRect;
            float top = this.trackTop;
            float length = this.trackLength;
            // The band's top follows the fader max and its bottom follows the min. Max 0.75 and
            // min 0.25 on a track from 45 to 355 give 122.5 to 277.5.
            rect.top = top + length * (1.0F - ((WeightedScaler) this.boundSource.fader).max);
            rect = this.highlightRect;
            top = this.trackTop;
            length = this.trackLength;
            rect.bottom = top + length * (1.0F - ((WeightedScaler) this.boundSource.fader).min);
        }

    }

    @Override
    protected void drawContent(Canvas canvas) {
        int tickIndex = 0;

        // Layers are drawn in order: ticks, track, label, range band, press overlay, thumb, and
        // value text last on top.
        while (tickIndex < this.tickYs.length) {
            canvas.drawLine(this.tickLeft, this.tickYs[tickIndex], this.tickRight, this.tickYs[tickIndex], ticks[tickIndex].fixed ? ThemePaints.brightWhitePaint : ThemePaints.greyPaint);
            canvas.drawText(tickLabels[tickIndex], 0.0F, tickYs[tickIndex] + this.tickTextOffset, tickPaint);
            ++tickIndex;
        }

        canvas.drawRect(this.trackRect, ThemePaints.blackPaint);
        canvas.drawText(this.label, this.labelX, this.labelY, this.valuePaint);
        if (this.boundSource != null) {
            canvas.drawRect(this.highlightRect, ThemePaints.redPaint);
        }

        if (this.highlighted) {
            canvas.drawRect(0.0F, 0.0F, this.width2, this.height2, ThemePaints.dimBluePaint);
        }

        if (this.bitmap != null) {
            canvas.drawBitmap(this.bitmap, null, this.thumbRect, null);
        }

        canvas.drawText(this.valueText, this.valueX, this.valueY, this.valuePaint);
    }

    @Override
    public final boolean onTouchDown(float x, float y) {
        boolean handled = false;
        // Normally only a touch on the thumb starts a drag; with any dragScale other than 1.0, any
        // touch does.
        if (this.dragScale != 1.0F || this.thumbRect.contains(x, y)) {
            // Reset for each gesture so onTouchMove records a fresh start point.
            this.dragStart = -1.0F;
            this.dragState.visible = false;
            this.dragState.locked = false;
            this.highlighted = true;
            this.invalidate();
            handled = true;
        }

        return handled;
    }

    @Override
    public final void onTouchMove(float x, float y) {
        // Nothing moves until a scale is bound, since the step and quantize come from it.
        if (this.scale != null) {
            // The first move records the start point; dragging begins once the pointer actually moves
            if (!this.dragState.visible) {
                if (!this.dragState.locked) {
                    this.dragState.locked = true;
                    this.dragState.left = x;
                    this.dragState.top = y;
                } else if (this.dragState.left != x || this.dragState.top != y) {
                    this.dragState.visible = true;
                    this.dragState.right = this.dragState.left - x;
                    this.dragState.bottom = this.dragState.top - y;
                }
            }

            if (this.dragState.visible) {
                // Shifts y by the gap between the first point and the point where movement began,
                // so the slop before dragging does not jump the thumb. First move y 200, next 195:
                // offset 5, adjusted y 200. Next 180 gives 185, a delta of (200 - 185) / 310,
                // about 0.048.
                y += this.dragState.bottom;
                if (this.dragStart == -1.0F) {
                    this.dragStart = y;
                }

                // Upward movement (smaller y) raises the value; in fine mode dragScale shrinks it.
                float value = (this.dragStart - y) / this.trackLength * this.dragScale;
                // Moves smaller than one step accumulate, because dragStart resets only when a
                // step is applied.
                if (Math.abs(value) >= this.scale.step) {
                    this.dragStart = y;
                    this.applyValue(this.scale.quantize(this.value + value));
                    if (this.valueData != null) {
                        value = this.scale.fromNormalized(this.value);
                        // The write is tagged with this control, so the notification it causes is
                        // skipped in onValueChanged.
                        this.valueData.update(value, this);
                    }

                    this.updateRangeRect();
                    this.invalidate();
                }
            }
        }

    }

    @Override
    public final void onTouchUp(float x, float y) {
        // Ends the press overlay; dragState is reset on the next touch-down.
        this.highlighted = false;
        this.invalidate();
    }
}
