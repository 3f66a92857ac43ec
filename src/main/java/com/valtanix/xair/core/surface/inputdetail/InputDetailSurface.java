/*
 * Lays out an input detail page. A narrow left column stacks a knob, two label-and-selector pairs
 * and a toggle. The rest of the page holds a frequency graph with a level meter placed over the
 * graph's plotting area. update clears every control's data and handleTouch passes events to the
 * four interactive controls. The meter's bounds come from the graph after the graph's own
 * setBounds, so the order of steps in layout matters.
 */
package com.valtanix.xair.core.surface.inputdetail;

import android.graphics.Canvas;
import android.view.MotionEvent;

import com.valtanix.xair.core.surface.backend.BaseSurface;
import com.valtanix.xair.core.surface.controls.ChoiceSurface;
import com.valtanix.xair.core.surface.controls.KnobSurface;
import com.valtanix.xair.core.surface.controls.LevelMeter;
import com.valtanix.xair.core.surface.controls.ListSelector;
import com.valtanix.xair.core.surface.controls.TextLabel;
import com.valtanix.xair.core.surface.controls2.ToggleButton;
import com.valtanix.xair.core.surface.page.SurfacePage;
import com.valtanix.xair.core.surface.style.LayoutDimens;

public final class InputDetailSurface extends SurfacePage {

	/**
	 * These field initializers run after super(bs) returns and before the constructor body. They
	 * use the inherited surface field, while the other members are built from bs.
	 */
	private final TextLabel detectionLabel = new TextLabel(surface, "Detection");
	private final TextLabel sourceLabel;
	public final KnobSurface inputSection;
	public final ChoiceSurface phaseSection;
	public final ToggleButton postField;
	public final ListSelector sourceSection = new ListSelector(surface);
	public final FrequencyGraph preampSection;
	public final LevelMeter levelMeter;

    public InputDetailSurface(BaseSurface bs) {
		super(bs);

        levelMeter = new LevelMeter(bs);
        preampSection = new FrequencyGraph(bs);
        sourceLabel = new TextLabel(bs, "Source");
        inputSection = new KnobSurface(bs);
        phaseSection = new ChoiceSurface(bs);
        postField = new ToggleButton(bs, "Post");
    }

	@Override
	public final void update() {
		phaseSection.clearData();
		postField.clearData();
		levelMeter.clearData();
		inputSection.clearData();
		preampSection.clearData();
		sourceSection.clearData();
	}

	@Override
	public final void layout() {

		float startX = LayoutDimens.thumbSpacing;
		float startY = LayoutDimens.thumbSpacing;

		inputSection.setBounds(startX, startY, LayoutDimens.faderTrackLength, LayoutDimens.meterScaledLength);
		startY += LayoutDimens.meterScaledLength + (LayoutDimens.thumbSpacing * 2);

		detectionLabel.setBounds(startX, startY, LayoutDimens.faderTrackLength, LayoutDimens.faderQuarterLength);
		// Reads height2 after setBounds so the next control starts right under the label.
		startY += detectionLabel.height2;

		sourceSection.setBounds(startX, startY, LayoutDimens.faderTrackLength, LayoutDimens.faderHalfLength);
		startY += LayoutDimens.faderHalfLength + (LayoutDimens.thumbSpacing * 2);

		sourceLabel.setBounds(startX, startY, LayoutDimens.faderTrackLength, LayoutDimens.faderQuarterLength);
		startY += sourceLabel.height2;

		phaseSection.setBounds(startX, startY, LayoutDimens.faderTrackLength, LayoutDimens.faderHalfLength);
		startY += LayoutDimens.faderHalfLength + LayoutDimens.thumbSpacing;

		postField.setBounds(startX, startY, LayoutDimens.faderTrackLength, LayoutDimens.faderHalfLength);
		startX += LayoutDimens.faderTrackLength + LayoutDimens.thumbSpacing;

		// The graph starts at the top edge with no margin, right of the left column. It takes the
		// remaining width less one spacing and the full height.
		startY = 0;

		preampSection.setBounds(startX, startY, width - startX - LayoutDimens.thumbSpacing, height);
		startX += preampSection.labelWidth;
		startY += preampSection.labelHeight;

		// labelWidth, labelHeight, graphWidth and graphHeight are read after
		// preampSection.setBounds, so the meter is placed on the graph's plotting area as the
		// graph computed it. Moving this above that call would place the meter with stale values.
		float bx = startX;
		float by = startY;
		float bW = preampSection.graphWidth;
		float bH = preampSection.graphHeight;

		levelMeter.setBounds(bx, by, bW, bH);
	}

	/**
	 * The graph is drawn first so the level meter paints over its plotting area.
	 */
	@Override
	public final void draw(Canvas c) {
		preampSection.draw(c);
		levelMeter.draw(c);
		inputSection.draw(c);
		sourceLabel.draw(c);
		phaseSection.draw(c);
		postField.draw(c);
		detectionLabel.draw(c);
		sourceSection.draw(c);
	}

	/**
	 * Only these four controls receive events. The graph, meter and labels get none, and the
	 * method always returns false.
	 */
	@Override
	public final boolean handleTouch(MotionEvent event) {
		inputSection.onTouchEvent2(event);
		phaseSection.onTouchEvent2(event);
		postField.onTouchEvent2(event);
		sourceSection.onTouchEvent2(event);

		return false;
	}

}
