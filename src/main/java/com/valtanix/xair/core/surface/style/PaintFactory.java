/*
 * Builds colors for drawing: packArgb packs channels into an opaque int, and createPaint returns
 * an anti-aliased Paint with ARGB set.
 */
package com.valtanix.xair.core.surface.style;

import android.graphics.Paint;

public final class PaintFactory extends Paint {
	public static int packArgb(int r, int g, int b) {
		return (0xff000000 | (r << 16) | (g << 8) | b);
	}

	public static Paint createPaint(int alpha, int r, int g, int b) {
		Paint paint = new Paint();
		paint.setARGB(alpha, r, g, b);
		paint.setAntiAlias(true);
		return paint;
	}
}
