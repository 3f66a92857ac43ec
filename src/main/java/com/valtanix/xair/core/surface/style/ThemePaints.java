/*
 * Holds shared static paints and color settings for theming. The preset paints are built when the
 * class loads, through PaintFactory.createPaint, so each one is a separate anti-aliased Paint
 * object. The other Paint fields have no initializer and hold null until something assigns them.
 */
package com.valtanix.xair.core.surface.style;

import android.graphics.Paint;

public final class ThemePaints {
	// Basic paints used for drawing
	public static Paint backdropPaint;
	/**
	 * Null until assigned, so drawing code must not use these before they are set.
	 */
	public static Paint whiteTextPaint;
	public static Paint labelTextPaint;
	public static Paint disabledTextPaint;
	public static Paint focusRingPaint;
	public static Paint borderPaint;
	public static Paint tickMarkPaint;
	public static Paint strokePaint;
	public static Paint selectionStrokePaint;
	public static Paint selectPaint;
	public static Paint hoverStrokePaint;
	public static Paint fillPaint;
	public static Paint selectionFillPaint;
	public static Paint soloPaint;
	public static Paint hoverFillPaint;
	public static Paint mutePaint;
	public static Paint pressedFillPaint;
	public static Paint disabledFillPaint;
	public static Paint meterStrokePaint;
	public static Paint meterFillPaint;
	public static Paint trackStrokePaint;
	public static Paint trackFillPaint;
	public static Paint knobShadowPaint;
	public static Paint knobHighlightPaint;
	public static Paint knobStrokePaint;
	public static Paint knobFillPaint;

	// Colors
	public static int lightColor, midColor, darkColor;

	/**
	 * All three alpha settings start at 59 out of 255, roughly a quarter of full opacity.
	 */
	public static int shadowAlpha = 59;
	public static int outlineAlpha = 59;
	public static int fillAlpha = 59;

	// Preset paints for colors and common usages
	public static Paint blackPaint = PaintFactory.createPaint(255, 0, 0, 0);
	/**
	 * A final field only fixes the reference; the Paint it points to can still be changed through
	 * its setters.
	 */
	public static final Paint translucentBlackPaint = PaintFactory.createPaint(130, 0, 0, 0);
	public static Paint dimBluePaint = PaintFactory.createPaint(100, 0, 0, 150);
	public static final Paint redPaint = PaintFactory.createPaint(255, 180, 0, 0);
	public static Paint greyPaint = PaintFactory.createPaint(255, 150, 150, 150);
	public static Paint brightWhitePaint = PaintFactory.createPaint(255, 255, 255, 255);
	/**
	 * Same color as brightWhitePaint but a distinct object, so changing one leaves the other
	 * untouched.
	 */
	public static final Paint solidWhitePaint = PaintFactory.createPaint(255, 255, 255, 255);
	public static final Paint lightGreyPaint = PaintFactory.createPaint(255, 180, 180, 180);
	/**
	 * Built with the same values as blackPaint, yet it is its own Paint.
	 */
	public static final Paint blackTextPaint = PaintFactory.createPaint(255, 0, 0, 0);
	public static final Paint greenPaint = PaintFactory.createPaint(255, 39, 174, 96);
	public static final Paint translucentGreenPaint = PaintFactory.createPaint(60, 39, 174, 96);
	public static final Paint dimBlackPaint = PaintFactory.createPaint(200, 0, 0, 0);
	public static final Paint slateBluePaint = PaintFactory.createPaint(255, 52, 73, 94);
	public static final Paint darkSlatePaint = PaintFactory.createPaint(255, 44, 62, 80);
	public static final Paint redAlertPaint = PaintFactory.createPaint(255, 192, 57, 43);
	public static final Paint cyanPaint = PaintFactory.createPaint(80, 0, 171, 253);

	// Channel color paints
	public static final Paint[] channelColorPaints = new Paint[] {
			PaintFactory.createPaint(100, 0, 255, 255),
			PaintFactory.createPaint(100, 255, 0, 255),
			PaintFactory.createPaint(100, 255, 255, 0),
			PaintFactory.createPaint(100, 255, 165, 0),
			PaintFactory.createPaint(100, 255, 0, 0),
			PaintFactory.createPaint(100, 0, 255, 0)
	};

	public static final Paint brightRedPaint = PaintFactory.createPaint(255, 220, 20, 20);
	public static final Paint nearBlackPaint = PaintFactory.createPaint(255, 21, 21, 21);
	public static final Paint translucentGreyPaint = PaintFactory.createPaint(100, 180, 180, 180);

	/**
	 * Like the fields above, these hold null until assigned.
	 */
	public static Paint highlightPaint;
	public static Paint valuePaint;

	public static Paint errorPaint, warningPaint, infoPaint, successPaint;

	public static Paint accentPaint;
	public static Paint dimPaint, glowPaint, shadowPaint;

	public static Paint sendPaint, returnPaint, knobPaint;

	public static Paint panelPaint, dividerPaint, markerPaint, overlayPaint;

	public static Paint titleTextPaint, backgroundPaint, gridLinePaint, pressedStrokePaint;
	public static Paint boxPaint, groupBackground, background, headerPaint, outerPaint, meterBackgroundPaint;
}
