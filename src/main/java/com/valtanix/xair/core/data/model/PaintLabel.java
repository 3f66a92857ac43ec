/*
 * Holds a text label with its size, fill and stroke paints, and an offset that starts at zero;
 * every field is public and mutable.
 */
package com.valtanix.xair.core.data.model;

import android.graphics.Paint;

public final class PaintLabel {
    public Paint fillPaint;
    public String label;
    public int offset;
    public int size;
    public Paint strokePaint;

    public PaintLabel(String label, int size, Paint fillPaint, Paint strokePaint) {
        this.offset = 0;
        this.size = size;
        this.label = label;
        this.fillPaint = fillPaint;
        this.strokePaint = strokePaint;
    }
}
