package com.valtanix.xair.core.surface.panel;

/**
 * Stands for a strip's spline display, which the code does not hold; no strip creates one, so
 * syncToggles skips it.
 */
public final class SplineView {
	public boolean drawSpline;
}
