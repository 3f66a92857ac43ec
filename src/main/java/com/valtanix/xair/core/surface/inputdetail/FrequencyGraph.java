/*
 * Draws a fixed frequency-response grid with no curve of its own. It has vertical lines at 20 set
 * frequencies from 20 to 20000, labelled underneath, and seven horizontal lines for -60 to 0 dB,
 * labelled in a left column. onLayout sizes the text and plot area from the control's size.
 * computePositions turns those sizes into the line and label coordinates that drawContent reads.
 * The control takes no touch input.
 */
package com.valtanix.xair.core.surface.inputdetail;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import com.valtanix.xair.core.data.param.ParamGroup;
import com.valtanix.xair.core.surface.backend.BaseSurface;
import com.valtanix.xair.core.surface.overlay.TouchControl;
import com.valtanix.xair.core.surface.style.LayoutDimens;
import com.valtanix.xair.core.surface.style.ThemePaints;

public final class FrequencyGraph extends TouchControl {

    private static final int[] FREQUENCIES = {20, 40, 60, 80, 100, 200, 300, 400, 500, 600, 800,
                                              1000, 2000, 3000, 4000, 5000, 6000, 8000, 10000, 20000};
    private static final String[] FREQ_LABELS = {"20", "40", "60", "80", "100", "200", "300", "400",
                                                 "500", "600", "800", "1k", "2k", "3k", "4k", "5k",
                                                 "6k", "8k", "10k", "20k"};

    private static final String[] DB_LABELS = {"-60", "-50", "-40", "-30", "-20", "-10", "0"};

    public float graphHeight;
    public float graphWidth;
    public float labelWidth;
    public float labelHeight;
    public ParamGroup channelData;
    private float[] labelX = new float[FREQUENCIES.length];
    private float[] barX = new float[FREQUENCIES.length];
    private float[] dbLabelY = new float[7];
    private float[] dbLineY = new float[7];
    private Paint labelPaint = new Paint(ThemePaints.solidWhitePaint);
    private Paint linePaint = new Paint(ThemePaints.knobStrokePaint);

    public FrequencyGraph(BaseSurface parent) {
        super(parent, false, true);
    }

    @Override
    public final void clearData() {
        channelData = null;
    }

    @Override
    protected final void onLayout() {
        linePaint.setStrokeWidth(LayoutDimens.density);
        Rect bounds = new Rect();
        // Text size is the smaller of a fiftieth of the width and the knob padding. The bounds of
        // "-10" then give the label height and, times 1.5, the width of the dB label column.
        labelPaint.setTextSize(Math.min(width2 / 50F, LayoutDimens.knobPadding));
        labelPaint.getTextBounds("-10", 0, 3, bounds);
        labelHeight = bounds.height();
        labelWidth = bounds.width() * 1.5F;
        // The plot leaves one label height above it and two text heights below it for the
        // frequency labels. Its width also loses one more "-10" width and the stroke width.
        graphHeight = height2 - labelHeight - (bounds.height() * 2);
        graphWidth = (width2 - labelWidth - bounds.width()) - linePaint.getStrokeWidth();
        computePositions(bounds.height());
    }

    private void computePositions(float textHeight) {
        float halfHeight = textHeight * 0.5F;

        // The seven dB lines are graphHeight/6 apart, from bottom (-60) to top (0), all shifted
        // down by labelHeight. For graphHeight 120 and labelHeight 10 they fall at 130, 110, 90,
        // 70, 50, 30 and 10.
        dbLineY[0] = graphHeight + labelHeight;
        dbLineY[1] = graphHeight * 0.8333333F + labelHeight;
        dbLineY[2] = graphHeight * 0.6666667F + labelHeight;
        dbLineY[3] = graphHeight * 0.5F + labelHeight;
        dbLineY[4] = graphHeight * 0.33333334F + labelHeight;
        dbLineY[5] = graphHeight * 0.16666667F + labelHeight;
        dbLineY[6] = labelHeight;
        for(int i = 0; i < dbLineY.length; i++)
            dbLabelY[i] = dbLineY[i] - halfHeight;

        // Frequency positions are recomputed only while channelData is set. Each uses its pan
        // parameter's toNormalized value scaled to graphWidth, and each label is moved left by
        // half its measured width so it centres on its line.
        if(channelData != null)
        for(int j = 0; j < labelX.length; j++) {
            barX[j] = (channelData.pan.toNormalized(FREQUENCIES[j]) * graphWidth) + labelWidth;
            labelX[j] = barX[j] - labelPaint.measureText(FREQ_LABELS[j]) * 0.5F;
        }
    }

    @Override
    protected final void drawContent(Canvas canvas) {
        float textHeight = labelPaint.getTextSize();
        for(int i = 0; i < labelX.length; i++) {
            canvas.drawText(FREQ_LABELS[i], labelX[i], labelHeight + graphHeight + textHeight, labelPaint);
            canvas.drawLine(barX[i], labelHeight, barX[i], labelHeight + graphHeight, linePaint);
        }
        for(int j = 0; j < dbLabelY.length; j++) {
            canvas.drawText(DB_LABELS[j], 0.0F, dbLabelY[j] + textHeight, labelPaint);
            canvas.drawLine(labelWidth, dbLineY[j], labelWidth + graphWidth, dbLineY[j], linePaint);
        }
    }

    @Override
    public final void onTouchMove(float x, float y) { }
    @Override
    public final void onTouchUp(float x, float y) { }
    @Override
    public final boolean onTouchDown(float x, float y) { return false; }

}
