package com.valtanix.xair.core.surface.geometry.model;

/** Mutable float rectangle with {@code left/top/right/bottom} edges. */
public final class FloatRect {
    /**
     * The fields are public and mutable, so holders can change the edges in place.
     */
    public float left, top, right, bottom;
    public FloatRect(float l, float t, float r, float b) {
        left = l; top = t; right = r; bottom = b;
    }
}
