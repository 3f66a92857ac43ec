/*
 * Draws a text button with a filled triangle in one corner, colored by selection state. onLayout
 * runs the parent layout first so that bounds3 holds the stroke inset, then builds the triangle
 * from that inset. setSelected swaps in a one-density-wide border, and drawContent paints the
 * background, border, triangle and text in that order, drawing nothing while the control is
 * disabled.
 */
package com.valtanix.xair.core.surface.controls2;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import com.valtanix.xair.core.surface.backend.BaseSurface;
import com.valtanix.xair.core.surface.style.LayoutDimens;
import com.valtanix.xair.core.surface.style.ThemePaints;

/**
 * Button control with a corner arrow. Can execute press and selection callbacks.
 */
public abstract class ArrowButton extends DataToggle {
	/** Arrow corner: 0 bottom-left, 1 top-right. */
	public int direction = 0;
    /** Selected status. */
    protected boolean selected = false;
    
	private Path arrowPath = new Path();
	private Paint selectedPaint, unselectedPaint;
	
	public ArrowButton(final BaseSurface surface, final String text, final Paint sp, final Paint usp) {
		super(surface, text);
		selectedPaint = sp;
		unselectedPaint = usp;
	}
	
	@Override
    public final void onLayout() {
		// Must run first: the parent layout sets bounds3.left to the stroke width, and the
		// triangle below is inset by that amount.
		super.onLayout();
		Path path = new Path();
        final float bl = bounds3.left;
        // Triangle leg length is the larger of 20% of the width and 30% of the height; for a
        // 100x40 button, max(20, 12) = 20.
        final float bp = Math.max(width2 * 0.2f, height2* 0.3f);
        
        // Direction 0 puts the right angle at the bottom-left corner and 1 at the top-right; any
        // other value leaves the path empty, so no arrow is drawn.
        switch (direction) {
        case 0:
        	path.moveTo(bl, height2 - bl);
		    path.lineTo(bl + bp, height2 - bl);
		    path.lineTo(bl, height2 - bp - bl);
        	break;
        case 1:
        	path.moveTo(width2 - bl, bl);
		    path.lineTo(width2 - bp - bl, bl);
		    path.lineTo(width2 - bl, bl + bp);
        	break;
        default:
        	// do nothing
        }
        
		path.close();
	    arrowPath = path;
    }
	
	@Override
    public final void setSelected(final boolean value) {
        selected = value;
        // A copy is styled, so setting stroke style and width here leaves the arrow fill paint
        // untouched.
        Paint lf = value ? new Paint(selectedPaint) : new Paint(ThemePaints.gridLinePaint);
	    lf.setStyle(Paint.Style.STROKE);
	    lf.setStrokeWidth(LayoutDimens.density);
	    strokePaint = lf;
        invalidate();
    }
	
	@Override
	public final void drawContent(final Canvas canvas) {
        if (!enabled) return;
        if (pressed)
            canvas.drawRect(bounds3, ThemePaints.selectionFillPaint);
        else
            canvas.drawRect(bounds3, fillPaint);
        canvas.drawRect(bounds3, strokePaint);
        // Arrow
        canvas.drawPath(arrowPath, selected ? selectedPaint : unselectedPaint);
        // Text
        canvas.drawText(text, textX, textY, textPaint);
	}

}
