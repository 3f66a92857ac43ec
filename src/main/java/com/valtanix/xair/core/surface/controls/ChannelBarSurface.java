/*
 * Draws one horizontal bar per mix channel, stacked top to bottom, each inside an outlined slot
 * and labelled with the name of the matching bank channel counted from firstIndex. onLayout sizes
 * the label text and then calls updateLayout. updateLayout turns each channel's tap, groupOn and
 * level values into rectangles and paints, which drawContent renders. Listener objects keep the
 * bars in step with the model: a name change only repaints, while level, groupOn and tap changes
 * rebuild the layout. clearData detaches all of them.
 */
package com.valtanix.xair.core.surface.controls;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

import com.valtanix.xair.core.data.binding.ChangeListener;
import com.valtanix.xair.core.data.model.MixerBase;
import com.valtanix.xair.core.data.channel.processing.MixChannel;
import com.valtanix.xair.core.data.channel.processing.MixState;
import com.valtanix.xair.core.surface.backend.BaseSurface;
import com.valtanix.xair.core.surface.overlay.TouchControl;
import com.valtanix.xair.core.surface.style.LayoutDimens;
import com.valtanix.xair.core.surface.style.ThemePaints;

public final class ChannelBarSurface extends TouchControl implements ChangeListener
{
	// data
	public MixerBase bank;
	public MixState mix;
	public int firstIndex;
	
	// style
	private float barHeight;
	private float barInset;
	private Paint labelPaint = new Paint(ThemePaints.solidWhitePaint);
	private Paint borderPaint = new Paint(ThemePaints.knobShadowPaint);
	private float labelWidth;
	private float labelHalfHeight;
	
	/**
	 * Parallel arrays indexed like mix.channels: slotRects holds each outline and barRects the
	 * filled part inside it.
	 */
	public RectF[] slotRects, barRects;
	public Paint[] barPaints;
	
	// logic
	public ChannelBarSurface(BaseSurface s)
	{
		super(s, false, true);
		borderPaint.setStyle(Paint.Style.STROKE);
		borderPaint.setStrokeWidth(LayoutDimens.density);
	}
	
	@Override
	public void clearData()
	{
		if (mix != null)
		{
			for (int i = 0; i < mix.channels.length; i++)
			{
				// The bank channel for mix slot i is firstIndex + i, the same lookup drawContent
				// uses for the label.
				bank.channels[firstIndex + i].channelConfig.name.removeListener(labelListener);
				mix.channels[i].level.removeListener(this);
				mix.channels[i].groupOn.removeListener(barWidthListener);
				mix.channels[i].tap.removeListener(barLevelListener);
			}
			
			bank = null;
			mix = null;
		}
	}
	
	@Override
	public void onChange(Object value, Object initiator, Object node)
	{
		updateLayout();
	}
	
	public BarWidthListener barWidthListener = new BarWidthListener(this);
	public LabelListener labelListener = new LabelListener(this);
	public BarLevelListener barLevelListener = new BarLevelListener(this);
	
	public void updateLayout()
	{
		if (mix == null)
			return;
		
		float slotLeft = LayoutDimens.thumbSpacing + labelWidth;
		float barRight = width2 - LayoutDimens.density;
		
		int channels = mix.channels.length;
		// Each slot is the bar plus one density above and below it, followed by thumbSpacing. For
		// example, height2 200 with four channels, thumbSpacing 8 and density 2 gives (200 - 32 -
		// 16) / 4 = 38 per bar.
		barHeight = height2 - LayoutDimens.thumbSpacing * channels - LayoutDimens.density * channels * 2;
		barHeight /= channels;
		
		float barLeft = slotLeft + LayoutDimens.density;
		float fullBarWidth = width2 - barLeft - LayoutDimens.density * 2;
		float barLevel;
		float slotTop = LayoutDimens.density;
		
		for (int i = 0; i < channels; i++)
		{
			MixChannel m = mix.channels[i];
			
			// A tap value of 5 draws a full-width bar whose colour shows groupOn; any other tap
			// draws a bar scaled by the level value.
			if ((Integer) m.tap.getValue() == 5)
			{
				barPaints[i] = ((Boolean) m.groupOn.getValue()).booleanValue() ? ThemePaints.sendPaint : ThemePaints.returnPaint;
				barLevel = 1f;
			}
			else
			{
				barLevel = (Float) m.level.getValue();
				barPaints[i] = ThemePaints.sendPaint;
			}
			
			slotRects[i].left = slotLeft;
			barRects[i].left = barLeft;
			slotRects[i].right = barRight;
			// For example, a level of 0.5 fills half of fullBarWidth, starting at barLeft.
			barRects[i].right = barLevel * fullBarWidth + barLeft;
			slotRects[i].top = slotTop;
			float barTop = LayoutDimens.density + slotTop;
			barRects[i].top = barTop;
			float barBottom = barTop + barHeight;
			barRects[i].bottom = barBottom;
			float slotBottom = barBottom + LayoutDimens.density;
			slotRects[i].bottom = slotBottom;
			
			slotTop = LayoutDimens.thumbSpacing + slotBottom;
		}
		
		invalidate();
	}
	
	@Override
	protected void onLayout()
	{
		// Text size is the smaller of 15% of the width and 4% of the height; the measured width of
		// "99" sets the gutter that updateLayout leaves on the left.
		labelPaint.setTextSize(Math.min(width2 * 0.15f, height2 * 0.04f));
		Rect bounds = new Rect();
		labelPaint.getTextBounds("99", 0, 2, bounds);
		labelWidth = bounds.width();
		labelHalfHeight = bounds.height() * 0.5f;
		barInset = LayoutDimens.density;
		
		updateLayout();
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
	
	@Override
	protected void drawContent(Canvas canvas)
	{
		if (slotRects == null || bank == null)
			return;
			
		int bankIndex = firstIndex;
		for (int i = 0; i < slotRects.length; i++)
		{
			if (slotRects[i] != null)
				canvas.drawRect(slotRects[i], borderPaint);
				
			if (barPaints[i] != null)
				canvas.drawRect(barRects[i], barPaints[i]);
				
			// The baseline is the bar's vertical centre plus half the text height, so the label
			// sits centred on the bar.
			float labelTop = slotRects[i].top + barHeight * 0.5f + labelHalfHeight;
			canvas.drawText(bank.channels[bankIndex].channelConfig.name.getStringValue(), barRects[i].left, labelTop, labelPaint);
			bankIndex++;
		}
	}
}
