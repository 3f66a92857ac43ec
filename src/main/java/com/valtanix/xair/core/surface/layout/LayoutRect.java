/*
 * Holds a rectangle's four edges plus visibility and lock flags, both initially false.
 */
package com.valtanix.xair.core.surface.layout;

public final class LayoutRect {

    public float left;
    public float top;
    public float right;
    public float bottom;
    public boolean visible = false;
    public boolean locked = false;

}
