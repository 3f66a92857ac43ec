/*
 * Draws a routing matrix with one column per bundle, from offset to offset + columns - 1. Its rows
 * are labelled with the bank's channels, where a linked channel takes an L row and an R row,
 * followed by numbered USB rows. Each column gets a dot at the row held by that bundle's srcStore.
 * A short tap on a cell writes that row into the column's srcStore; a long press, timed by
 * LongPressTask, instead reports the column to selector. draw and clearData share the bank's
 * monitor.
 */
package com.valtanix.xair.core.surface.controls;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.ViewConfiguration;

import com.valtanix.xair.core.data.binding.ChangeListener;
import com.valtanix.xair.core.data.model.MixerBase;
import com.valtanix.xair.core.data.channel.settings.ChannelSettingsBase;
import com.valtanix.xair.core.surface.backend.BaseSurface;
import com.valtanix.xair.core.surface.overlay.TouchControl;
import com.valtanix.xair.core.surface.listener.PressListener;
import com.valtanix.xair.core.surface.style.LayoutDimens;
import com.valtanix.xair.core.surface.style.ThemePaints;

import java.util.Timer;

public final class PatchGridSurface extends TouchControl implements ChangeListener
{
	// static timing
	private static final int longPressTimeout = ViewConfiguration.getLongPressTimeout();
	
	// user interaction
	public boolean pressed = false;
	private Timer longPressTimer;
	int pressX;
	private int pressY;
	public PressListener selector;
	
	// data
	private MixerBase bank;
	private int firstIndex;
	int offset;
	private int columns = 18;
	private int rows = 38;
	
	// style
	private Paint labelPaint = new Paint(ThemePaints.solidWhitePaint);
	private Paint usbPaint = new Paint(ThemePaints.solidWhitePaint);
	private Paint linePaint = new Paint(ThemePaints.knobStrokePaint);
	private float cellWidth;
	private float labelWidth;
	private float labelOffset;
	
	public PatchGridSurface(BaseSurface s, int offset, int channels, boolean rack)
	{
		super(s, true, false);
		
		this.offset = offset;
		this.columns = channels;
		
		// A rack adds 18 rows, giving 56 instead of 38.
		if (rack)
			rows += 18;
		
		labelPaint.setTextAlign(Paint.Align.CENTER);
	}
	
	public void bind(MixerBase bank)
	{
		this.bank = bank;
		
		for (int i = offset; i < offset + columns; i++)
		{
			// Every watched srcStore repaints the grid through onChange.
			bank.sendRouting.bundles[i].srcStore.addListener(this, true);
		}
	}
	
	@Override
	public void clearData()
	{
		if (bank != null)
		{
			for (int i = offset; i < offset + columns; i++)
			{
				bank.sendRouting.bundles[i].srcStore.removeListener(this);
			}
			
			// Dropping the bank under its monitor keeps this from happening while draw holds the
			// same lock.
			synchronized (bank)
			{
				bank = null;
			}
		}
	}
	
	@Override
	public void setBounds(float x, float y, float width, float height)
	{
		linePaint.setStrokeWidth(2 * LayoutDimens.density);
		
		// Sizing takes two passes: the first cell width only sets the text size, then the label
		// column measured from the sample string is removed and the cell width recomputed. For
		// example, width 1000 with a measured label width of 280 and 18 columns gives cellWidth
		// 40; with 38 rows and density 2 the height is 38 * 40 + 4 = 1524.
		cellWidth = width / columns;
		
		labelPaint.setTextSize(cellWidth * 0.45f);
		usbPaint.setTextSize(cellWidth * 0.4f);
		labelOffset = cellWidth * 0.25f;
		labelWidth = labelPaint.measureText("123123123212");
		
		cellWidth = (width - labelWidth) / columns;
		
		super.setBounds(x, y, width, rows * cellWidth + linePaint.getStrokeWidth());
	}
	
	@Override
	protected void onLayout()
	{}
	
	@Override
	public void onChange(Object value, Object initiator, Object node)
	{
		invalidate();
	}
	
	@Override
	public void draw(Canvas canvas)
	{
		if (!visible || bank == null)
			return;
		
		synchronized (bank)
		{
			// line fills
			for (int x = 0; x < 32; x += 8)
			{
				if (x == 8 || x == 24)
					canvas.drawRect(labelWidth + x * cellWidth, y2, labelWidth + (x + 8) * cellWidth, y2 + height2, ThemePaints.slateBluePaint);
				else
					canvas.drawRect(labelWidth + x * cellWidth, y2, labelWidth + (x + 8) * cellWidth, y2 + height2, ThemePaints.darkSlatePaint);
			}
			
			// vertical lines
			for (int c = 0; c < columns; c++)
				canvas.drawLine(c * cellWidth + labelWidth, y2, c * cellWidth + labelWidth, y2 + height2, linePaint);
				
			// horizontal lines, channel labels
			int extraRow = 0;
			int usbRow = 1;
			
			for (int c = 0; c < rows; c++)
			{
				float lineY = y2 + c * cellWidth;
				
				// USB output
				if (c + extraRow >= bank.channels.length)
				{
					canvas.drawLine(0, lineY, width2, lineY, linePaint);
					canvas.drawText("USB " + usbRow, 0, y2 + labelOffset * 2 + c * cellWidth, usbPaint);
					usbRow++;
				}
				else
				{
					ChannelSettingsBase s = bank.channels[c + extraRow];
					
					// stereo
					if (s.paths.linked)
					{
						canvas.drawLine(0, lineY, width2, lineY, linePaint);
						
						// left label
						canvas.drawText(s.channelConfig.name.getStringValue() + " L", 0, y2 + labelOffset * 2 + c * cellWidth, usbPaint);
						
						// right label
						c++;
						// extraRow counts the extra rows taken by linked channels, which keeps c +
						// extraRow on the right channel index. For example, a linked channel 0
						// fills rows 0 and 1, so row 2 shows channel 1.
						extraRow--;
						lineY = y2 + c * cellWidth;
						canvas.drawLine(0, lineY, width2, lineY, linePaint);
						canvas.drawText(s.channelConfig.name.getStringValue() + " R", 0, y2 + labelOffset * 2 + c * cellWidth, usbPaint);
					}
					// mono
					else
					{
						canvas.drawLine(0, lineY, width2, lineY, linePaint);
						canvas.drawText(s.channelConfig.name.getStringValue(), 0, y2 + labelOffset * 2 + c * cellWidth, usbPaint);
					}
				}
			}
			
			for (int c = 0; c < columns; c++)
			{
				// The stored value is a row index. For example, value 3 with firstIndex 0 and
				// cellWidth 40 centres the dot at y2 + 140.
				int level = (Integer) bank.sendRouting.bundles[c + offset].srcStore.getValue();
				
				if (level != 0)
					level -= firstIndex;
				
				float cy = level * cellWidth + 0.5f * cellWidth + y2;
				float cx = labelWidth + c * cellWidth + 0.5f * cellWidth;
				canvas.drawCircle(cx, cy, cellWidth * 0.4f, ThemePaints.redAlertPaint);
			}
		}
	}
	
	@Override
	public boolean onTouchDown(float x, float y)
	{
		// Touches left of the label edge or above the top give negative indexes and start no
		// press; the event is consumed either way.
		int xi = (int) Math.floor((x - labelWidth) / cellWidth);
		int yi = (int) Math.floor(y / cellWidth);
		
		if (xi >= 0 && yi >= 0)
		{
			pressX = xi;
			pressY = yi;
			longPressTimer = new Timer();
			longPressTimer.schedule(new LongPressTask(this), longPressTimeout);
			pressed = true;
		}
		
		return true;
	}
	
	@Override
	public void onTouchMove(float x, float y)
	{}
	
	@Override
	public void onTouchUp(float x, float y)
	{
		if (longPressTimer != null)
		{
			longPressTimer.cancel();
			longPressTimer = null;
		}
		
		// pressed is still true only if LongPressTask did not fire. A release in a different cell
		// from the press only repaints.
		if (pressed)
		{
			int xi = (int) Math.floor((x - labelWidth) / cellWidth);
			int yi = (int) Math.floor(y / cellWidth);
			
			if (xi == pressX && yi == pressY)
			{
				bank.sendRouting.bundles[xi + offset].srcStore.update(yi, this);
			}
			
			invalidate();
		}
		
		pressed = false;
	}
}
