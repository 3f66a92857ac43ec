/*
 * A fader slider that also draws a small left-pointing triangle at its right edge, marking a
 * weight from routingData. routingData, dataSource and scale2 are public fields, and clearData
 * detaches the group, weight and enable-flag listeners from them. Weight changes rebuild the
 * triangle path, while group and flag changes recompute visibility. The triangle shows only when a
 * set group bit matches a true X or Y enable; bindSource hides it until updateHighlight runs.
 */
package com.valtanix.xair.core.surface.controls3;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import com.valtanix.xair.core.data.model.AmixEnableSet;
import com.valtanix.xair.core.data.channel.settings.ChannelSettings;
import com.valtanix.xair.core.data.channel.processing.AutomixSettings;
import com.valtanix.xair.core.data.param.Param;
import com.valtanix.xair.core.surface.backend.BaseSurface;
import com.valtanix.xair.core.surface.style.LayoutDimens;
import com.valtanix.xair.core.surface.style.ThemePaints;

public final class TriangleMeterSurface extends SliderSurface {

    /**
     * Listener detached from routingData.group in clearData.
     */
    public final EnableListener enableListener = new EnableListener(this, (byte) 0);
    /**
     * Listener detached from routingData.weight in clearData.
     */
    public final PositionListener positionListener = new PositionListener(this, (byte) 0);
    /**
     * Listener detached from both enable flags of dataSource in clearData.
     */
    public final FlagListener flagListener = new FlagListener(this, (byte) 0);
    /**
     * Rounds the raw weight before the inherited scale normalizes it; it must be set whenever
     * routingData is.
     */
    public Param scale2;
    public AutomixSettings routingData;
    public AmixEnableSet dataSource;
    private final Paint trianglePaint;
    private final Path trianglePath = new Path();
    private boolean visible = false;
    private float triangleSize;

    public TriangleMeterSurface(BaseSurface surface, Bitmap bitmap) {
        super(surface, bitmap);
        this.trianglePaint = new Paint(ThemePaints.brightWhitePaint);
        this.trianglePaint.setStyle(Paint.Style.FILL_AND_STROKE);
    }

    @Override
    public final void bindSource(ChannelSettings settings, Param param) {
        super.bindSource(settings, param);
        // Hidden until updateHighlight next runs.
        this.visible = false;
    }

    @Override
    public final void clearData() {
        super.clearData();
        if (this.dataSource != null) {
            this.dataSource.amixEnableY.removeListener(this.flagListener);
            this.dataSource.amixEnableX.removeListener(this.flagListener);
            this.dataSource = null;
        }

        if (this.routingData != null) {
            this.routingData.group.removeListener(this.enableListener);
            this.routingData.weight.removeListener(this.positionListener);
            this.routingData = null;
        }

    }

    @Override
    protected final void onLayout() {
        super.onLayout();
        // The triangle is 16 percent of the width, with a stroke one density unit wide.
        this.triangleSize = 0.16F * this.width2;
        this.trianglePaint.setStrokeWidth(LayoutDimens.density);
        this.updateTriangle();
    }

    public final void updateTriangle() {
        // Skips until routingData is set and layout has given a nonzero size.
        if (this.routingData != null && this.height2 != 0.0F && this.width2 != 0.0F) {
            float weight = (Float) this.routingData.weight.getValue();
            weight = this.scale2.roundValue(weight);
            // The normalized weight maps onto the track the same way the thumb position does.
            weight = this.scale.toNormalized(weight);
            float size = this.triangleSize;
            float step = 0.333333F * size;
            float right = this.width2;
            float width = 2.0F * step;
            // The tip sits 2 * step left of the right edge at the weight's track point. Width 60
            // gives size 9.6 and step 3.2; weight 0.5 on a track from 45 to 355 centers it at 200,
            // spanning 196.8 to 203.2, with the tip at x 53.6.
            float y = this.trackTop + this.trackLength * (1.0F - weight) - step;
            this.trianglePath.reset();
            this.trianglePath.moveTo(right, y);
            y += step;
            this.trianglePath.lineTo(right - width, y);
            this.trianglePath.lineTo(right, y + step);
            this.trianglePath.close();
        }
    }

    @Override
    protected final void drawContent(Canvas canvas) {
        super.drawContent(canvas);
        // Drawn over the base slider.
        if (this.visible) {
            canvas.drawPath(this.trianglePath, this.trianglePaint);
        }

    }

    public final void updateHighlight() {
        // Without enable flags the triangle is hidden and the path is not rebuilt; otherwise
        // routingData must also be set. Group 3 with X false and Y true shows it, and group 1 with
        // X false hides it.
        if (this.dataSource == null) {
            this.visible = false;
        } else {
            // Bit 1 of the group selects the X enable, bit 2 the Y enable
            this.visible = (((Integer) this.routingData.group.getValue()).intValue() & 1) != 0
                    && (Boolean) this.dataSource.amixEnableX.getValue()
                    || (((Integer) this.routingData.group.getValue()).intValue() & 2) != 0
                    && (Boolean) this.dataSource.amixEnableY.getValue();
            this.updateTriangle();
            this.invalidate();
        }
    }
}
