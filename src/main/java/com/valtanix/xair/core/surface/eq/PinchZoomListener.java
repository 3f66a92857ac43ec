/*
 * Adjusts the selected EQ band's Q from a pinch gesture on the graph. The current Q is converted
 * to its real value, divided by the scale factor, normalized and clamped to 0..1, and written back
 * before the curves are redrawn.
 */
package com.valtanix.xair.core.surface.eq;

import android.view.ScaleGestureDetector;

final class PinchZoomListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
	final EqGraphSurface surface;

	private PinchZoomListener(EqGraphSurface surface) {
		super();
		this.surface = surface;
	}

	PinchZoomListener(EqGraphSurface surface, byte v) {
		this(surface);
	}

	@Override
	public final boolean onScale(ScaleGestureDetector detector) {
		if (surface.bands != null) {
			// Skipped when nothing is selected (-1) or when the preamp slot at index bands.length
			// is selected.
			if (surface.selectedBand >= 0 && surface.selectedBand < surface.bands.bands.length) {
				// Get the current value in real life values
				final float scaleValue = surface.scales.mute.roundValue((Float) surface.bands.bands[surface.selectedBand].q.getValue());

				// Change the value
				final float liveValue = scaleValue / detector.getScaleFactor();

				// Normalize it back to our 0 to 1 range
				float newQ = surface.scales.mute.toNormalized(liveValue);

				if (newQ < 0) {
					newQ = 0.0f;
				}
				else if (newQ > 1) {
					newQ = 1.0f;
				}

				// The initiator is this listener, not the surface, so the surface's onChange also
				// recomputes.
				surface.bands.bands[surface.selectedBand].q.update(newQ, this);
			}

			surface.recomputeCurves();
		}

		return true;
	}
}
