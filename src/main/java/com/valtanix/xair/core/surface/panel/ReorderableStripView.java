/*
 * Keeps a row of touch controls that can be reordered by dragging, or long-pressed. Touch down
 * finds the item under the finger and starts a long-press timer. Moving farther than bigGap
 * horizontally cancels the timer and starts a drag: the item follows the finger and dropRect marks
 * the gap where it would land. Touch up moves the item in the list, lays the row out again and
 * reports the old and new index to the RangeListener. If the timer fires first, the press is
 * reported through reorderListener instead.
 */
package com.valtanix.xair.core.surface.panel;

import android.graphics.Canvas;
import android.graphics.RectF;
import android.view.ViewConfiguration;

import com.valtanix.xair.core.surface.backend.BaseSurface;
import com.valtanix.xair.core.surface.overlay.TouchControl;
import com.valtanix.xair.core.surface.listener.PressListener;
import com.valtanix.xair.core.surface.listener.RangeListener;
import com.valtanix.xair.core.surface.style.LayoutDimens;
import com.valtanix.xair.core.surface.style.ThemePaints;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

public final class ReorderableStripView extends TouchControl
{
	private RangeListener changeListener;
	private static final int longPressTimeout = ViewConfiguration.getLongPressTimeout();
	/**
	 * Offset from finger to the dragged item's left edge, so the item does not jump to the finger.
	 */
	private float dragOffset;
	/**
	 * Original slot of the dragged item, used for drop tests while the item itself moves.
	 */
	private float grabLeft;
	private float grabWidth;
	private TouchControl draggedItem;
	private boolean dragging;
	private RectF dropRect;
	private int dropIndex;
	private float touchStartX;
	private Timer longPressTimer;
	boolean pressed;
	int dragIndex;
	public List<TouchControl> items;
	public PressListener reorderListener;

	public ReorderableStripView(BaseSurface surface, RangeListener listener)
	{
	    super(surface, true, false);
	    items = new ArrayList<TouchControl>();
	    draggedItem = null;
	    dragIndex = -1;
	    dropIndex = -1;
	    dragging = false;
	    pressed = false;
	    dropRect = new RectF();
	    changeListener = listener;
	}

	@Override
	public final void clearData()
	{
	    for (int i = 0; i < items.size(); i++)
	    {
	        items.get(i).clearData();
	    }

	}

	@Override
	protected final void onLayout()
	{
	    // Each item gets an equal share of the width left after the gap before each item, capped at
	    // sendWidth.
	    float pairWidth = Math.min(LayoutDimens.sendWidth, (width2 - (float)items.size() * LayoutDimens.thumbSpacing) / (float)items.size());
	    for (int i = 0; i < items.size(); i++)
	    {
	        TouchControl element = items.get(i);
	        element.setBounds(x2 + (float)i * (LayoutDimens.thumbSpacing + pairWidth) + LayoutDimens.thumbSpacing, y2, pairWidth, height2);
	    }

	    // The drop marker's height is fixed here; its horizontal edges are set during a drag.
	    dropRect.top = y2;
	    dropRect.bottom = y2 + height2;
	}

	@Override
	public final boolean onTouchDown(float x2, float y2)
	{
	    // Touch coordinates are relative to this view, while child bounds are absolute.
	    float absoluteX = this.x2 + x2;
	    float absoluteY = this.y2 + y2;
	    pressed = true;
	    dragIndex = -1;
	    // The loop does not break, so with overlapping bounds the last matching item wins.
	    for (int i = 0; i < items.size(); i++)
	    {
	        TouchControl child = items.get(i);
	        if (child.x2 <= absoluteX && child.y2 <= absoluteY && child.width2 + child.x2 >= absoluteX && child.height2 + child.y2 >= absoluteY)
	        {
	            dragIndex = i;
		        draggedItem = child;
	            grabLeft = child.x2;
	            grabWidth = child.width2;
	        }
	    }

	    if (dragIndex != -1)
	    {
	        longPressTimer = new Timer();
	        longPressTimer.schedule(new LongPressTask(this, (byte)0), longPressTimeout);
	        touchStartX = absoluteX;
	        return true;
	    } else
	    {
	        return false;
	    }
	}

	@Override
	public final void onTouchMove(float x2, float y2)
	{
	    // A later press that found no item leaves dragIndex at -1; the tracked finger then moves nothing.
	    if (!pressed || dragIndex == -1)
	    {
	        return;
	    }
	    // The first move past the threshold only sets up the drag; the item starts moving on the
	    // next move.
	    if (!dragging && Math.abs(touchStartX - (this.x2 + x2)) > LayoutDimens.bigGap)
	    {
	        dragging = true;
	        TouchControl tc = items.get(dragIndex);
		    dragOffset = tc.x2 - (this.x2 + x2);
		    if (longPressTimer != null)
		    {
			    longPressTimer.cancel();
			    longPressTimer = null;
		    }
	    } else
	    if (dragging)
	    {
	        TouchControl dragged = items.get(dragIndex);
	        // The item's left edge is kept at or above 0.
	        dragged.setBounds(Math.max(x2 + this.x2 + dragOffset, 0F), dragged.y2, dragged.width2, dragged.height2);
	        dropIndex = -1;
	        for (int i = 0; i < items.size(); i++)
	        {
	            float pivotX = 0F;
	            float activeWidth = 0F;
	            if (i == dragIndex)
	            {
	                pivotX = grabLeft;
	                activeWidth = grabWidth;
	            } else
	            {
	                TouchControl element = items.get(i);
	                pivotX = element.x2;
	                activeWidth = element.width2;
	            }
	            // The drop index is the first item whose midpoint lies right of the finger; with
	            // items at 10 and 135, 115 wide, a finger at 100 passes item 0's midpoint 67.5 and
	            // gives index 1 with a marker from 125 to 135.
	            if (this.x2 + x2 < pivotX + 0.5F * activeWidth)
	            {
	                dropIndex = i;
	                dropRect.left = pivotX - LayoutDimens.thumbSpacing;
	                dropRect.right = pivotX;
	                break;
	            }
	        }

	        if (dropIndex == -1)
	        {
	            // Past every midpoint, the marker goes after the last item and the drop index
	            // equals the item count.
	            dropIndex = items.size();
	            TouchControl finalElement = items.get(dropIndex - 1);
	            dropRect.left = finalElement.x2 + finalElement.width2;
	            dropRect.right = dropRect.left + LayoutDimens.thumbSpacing;
	        }
	    }
	}

	@Override
	public final void onTouchUp(float x2, float y2)
	{
	    draggedItem = null;
	    dragging = false;
	    if (longPressTimer != null)
	    {
		    longPressTimer.cancel();
		    longPressTimer = null;
	    }
	    if (dragIndex != -1 && dropIndex != -1)
	    {
	        // Removing the item shifts later ones left, e.g. dragging 0 to drop index 3 of four
	        // items inserts at 2, just before the old item 3.
	        if (dropIndex > dragIndex)
	        {
	            dropIndex--;
	        }
	        TouchControl dragged = items.get(dragIndex);
	        items.remove(dragIndex);
	        items.add(dropIndex, dragged);
	        onLayout();
	        if (changeListener != null)
	        {
	            changeListener.onRangeChanged(dragIndex, dropIndex);
	        }
	        dragging = false;
	        dropIndex = -1;
	        dropRect.left = 0F;
	        dropRect.right = 0F;
	        invalidate();
	    }
	}

	@Override
	public final void draw(Canvas canvas)
	{
	    for (int i = 0; i < items.size(); i++)
	    {
	        TouchControl item = items.get(i);
	        item.draw(canvas);
	    }

	    // The dragged item is drawn again so that it sits above its neighbours.
	    if (draggedItem != null)
	    {
		    draggedItem.draw(canvas);
	    }
	    // After a drop the marker's edges are both 0, so it draws with zero width.
	    canvas.drawRect(dropRect, ThemePaints.infoPaint);
	}
}
