/*
 * Draws a fixed two-row header above a 16-column routing grid. It has a corner cell split by a
 * diagonal into FROM and TO, a title row reading Ultranet, and a row numbering the columns 1 to
 * 16. It holds no data and ignores touches; all of its geometry comes from setBounds.
 */
package com.valtanix.xair.core.surface.controls;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.valtanix.xair.core.surface.backend.BaseSurface;
import com.valtanix.xair.core.surface.overlay.TouchControl;
import com.valtanix.xair.core.surface.style.LayoutDimens;
import com.valtanix.xair.core.surface.style.ThemePaints;

public final class UltranetHeaderSurface extends TouchControl
{
	private Paint textPaint = new Paint(ThemePaints.solidWhitePaint);
	private Paint linePaint = new Paint(ThemePaints.knobStrokePaint);
	private float cellSize;
	private float labelWidth;
	private float labelOffset;
	
	public UltranetHeaderSurface(BaseSurface s)
	{
		super(s, true, true);
		textPaint.setTextAlign(Paint.Align.CENTER);
	}
	
	@Override
	public void clearData()
	{}
	
	@Override
	public void setBounds(float x, float y, float width, float height)
	{
		linePaint.setStrokeWidth(2 * LayoutDimens.density);
		
		// Sized the same way as the patch grid: the first cell size sets the text, the label width
		// is measured from the same sample string, and the 16 columns share what remains. The
		// height is two cells plus the line width.
		cellSize = width / 16;
		
		textPaint.setTextSize(cellSize * 0.45f);
		labelOffset = cellSize * 0.25f;
		labelWidth = textPaint.measureText("123123123212");
		
		cellSize = (width - labelWidth) / 16;
		
		super.setBounds(x, y, width, 2 * cellSize + linePaint.getStrokeWidth());
	}
	
	@Override
	protected void onLayout()
	{}
	
	@Override
	public void drawContent(Canvas canvas)
	{
		// line fills
		for (int x = 0; x < 32; x += 8)
		{
			if (x == 8 || x == 24)
				canvas.drawRect(labelWidth + x * cellSize, 0, labelWidth + (x + 8) * cellSize, height2, ThemePaints.slateBluePaint);
			else
				canvas.drawRect(labelWidth + x * cellSize, 0, labelWidth + (x + 8) * cellSize, height2, ThemePaints.darkSlatePaint);
		}
		
		// Column dividers span only the lower row, which leaves the title row open.
		for (int c = 0; c < 16; c++)
			canvas.drawLine(labelWidth + c * cellSize, cellSize, labelWidth + c * cellSize, cellSize * 2, linePaint);
			
		// The diagonal runs from the top-left corner to the bottom of the label column, putting
		// FROM below it and TO above it.
		canvas.drawLine(0, 0, labelWidth, cellSize * 2, linePaint);
		canvas.drawLine(labelWidth, cellSize, width2, cellSize, linePaint);
		canvas.drawLine(0, cellSize * 2, width2, cellSize * 2, linePaint);
		
		canvas.drawText("FROM", cellSize, cellSize * 2 - labelOffset, textPaint);
		canvas.drawText("TO", labelWidth - cellSize, cellSize - labelOffset * 1.5f, textPaint);
		// Centre-aligned at the middle of the 16 columns.
		canvas.drawText("Ultranet", labelWidth + 16 * cellSize * 0.5f, cellSize - labelOffset, textPaint);
		
		for (int c = 0; c < 16; c++)
			canvas.drawText(String.valueOf(c + 1), labelWidth + c * cellSize + 0.5f * cellSize, cellSize * 2 - labelOffset, textPaint);
	}
	
	@Override
	public boolean onTouchDown(float x, float y)
	{
		return false;
	}
	
	@Override
	public void onTouchMove(float x, float y)
	{}
	
	@Override
	public void onTouchUp(float x, float y)
	{}
}
