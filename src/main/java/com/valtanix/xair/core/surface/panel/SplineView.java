package com.valtanix.xair.core.surface.panel;

/**
 * Spline display of a fader strip; drawSpline follows the inverted primary bus.
 */
public final class SplineView {
	public boolean drawSpline;
}
