/*
 * Holds a mutable pair of float coordinates in public fields.
 */
package com.valtanix.xair.core.surface.geometry.model;

/** Mutable XY coordinate. */
public final class FloatPoint {
    public float x, y;
    public FloatPoint(float x, float y) { this.x = x; this.y = y; }
}
