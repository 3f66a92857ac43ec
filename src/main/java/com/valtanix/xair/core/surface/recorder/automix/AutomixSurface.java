/*
 * Automix page: a label reading "Automix" is stacked above a Show toggle in one column that fills
 * the page bounds. update clears only the toggle's binding, and handleTouch forwards events to the
 * toggle alone and always returns false.
 */
package com.valtanix.xair.core.surface.recorder.automix;

import android.graphics.Canvas;
import android.view.MotionEvent;

import com.valtanix.xair.core.surface.backend.BaseSurface;
import com.valtanix.xair.core.surface.controls.TextLabel;
import com.valtanix.xair.core.surface.controls2.ToggleButton;
import com.valtanix.xair.core.surface.geometry.ColumnLayout;
import com.valtanix.xair.core.surface.page.SurfacePage;
import com.valtanix.xair.core.surface.style.LayoutDimens;

public final class AutomixSurface extends SurfacePage
{
	/**
	 * The label is never bound and receives no touches; only its drawing and its place in the
	 * column matter.
	 */
	private final TextLabel automixLabel = new TextLabel(surface, "Automix");
	public final ToggleButton showButton = new ToggleButton(surface, "Show");

	public AutomixSurface(BaseSurface surface)
	{
		super(surface);
	}

	@Override
	public void update()
	{
		showButton.clearData();
	}
	
	@Override
	public void layout()
	{
		// The column receives both children and is finished before setBounds gives it the page's
		// full size.
		var m = new ColumnLayout(0, LayoutDimens.thumbSpacing);
		m.addChild(automixLabel);
		m.addChild(showButton);
		
		m.finish();
		m.setBounds(0, 0, width, height);
	}

	@Override
	public void draw(Canvas canvas)
	{
		this.automixLabel.draw(canvas);
		this.showButton.draw(canvas);
	}

	@Override
	public boolean handleTouch(MotionEvent e)
	{
		this.showButton.onTouchEvent2(e);
		return false;
	}
}
