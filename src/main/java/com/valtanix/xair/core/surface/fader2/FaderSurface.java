package com.valtanix.xair.core.surface.fader2;

import android.graphics.Canvas;

import com.valtanix.xair.core.data.binding.Node;
import com.valtanix.xair.core.surface.backend.BaseSurface;
import com.valtanix.xair.core.surface.controls2.ToggleButton;
import com.valtanix.xair.core.surface.listener.IndexListener;

// Thin extension of ToggleButton that shows a text value.
// Adds binding and listener lifecycle management.
public final class FaderSurface extends ToggleButton {
	// Listener for binding changes
	public final FaderSurfaceListener listener = new FaderSurfaceListener(this);

	// Binding to model node
	public Node binding;

	/**
	 * valueListener is set only after super returns, so nothing the ToggleButton constructor runs
	 * can see l.
	 */
	public FaderSurface(BaseSurface parent, String label, IndexListener l) {
		super(parent, label, (byte) 0);
		valueListener = l;
	}

	// Clear base data and remove model binding
	@Override
	public final void clearData() {
		super.clearData();
		// Runs after the base data is cleared. binding is null afterwards, so a second call does
		// nothing.
		clearPressed();
	}

	// Remove model binding
	public final void clearPressed() {
		if (binding != null) {
			binding.removeListener(listener);
			binding = null;
		}
	}

	// On layout: prepare text layout with padding depending on stroke size
	@Override
	protected final void onLayout() {
		// The text box loses 2*offset on the left and right and offset*2 in height, but keeps y2;
		// e.g. offset 3 gives width2-12, x2+6.
		float offset = updateStrokeBounds(x2, y2);
		layoutText(width2 - (offset *4), height2 - (offset *2), x2 + (offset *2), y2, 1);
	}

	// On draw: paint background, outline, and label if enabled
	@Override
	public final void draw(Canvas c) {
		// A disabled surface draws nothing at all, not even its background.
		if (enabled) {
			c.drawRect(bounds3, fillPaint);     // Draw filled rect
			c.drawRect(bounds3, strokePaint);   // Draw outline
			c.drawText(text, textX, textY, textPaint);  // Draw text
		}
	}
}
