/*
 * Contract for elements positioned by origin and size, then drawn onto a Canvas.
 */
package com.valtanix.xair.core.surface.overlay;

import android.graphics.Canvas;

public interface Overlay {

    void draw(Canvas canvas);

    void setBounds(float x, float y, float w, float h);

}
