package com.valtanix.xair.core.surface.style;

/**
 * Every field is 0 until initDimensions runs. density must be set first, because the scaled sizes
 * multiply by it.
 */
public final class LayoutDimens {
	// UI layout dimensions and sizes used for rendering
	// Basic button and label dimensions
	public static float knobHeight;    // Height of knob control
	public static float labelWidth;    // Width of labels
	public static float labelHeight;   // Height of labels
	public static float labelSpacing;  // Spacing of labels
	public static float knobGap;       // Gap between knobs
	public static float knobPadding;   // Padding inside knobs

	public static float channelGap;    // Gap between channels

	// Fader control related sizes and dimensions
	public static float faderTrackLength; // Length of the fader track
	public static float faderHalfLength;  // Fader track length divided by 1.5
	public static float faderQuarterLength; // Half of faderHalfLength
	public static int scaleFactor;        // Scale factor
	public static float faderThickness;   // Thickness of fader track
	public static float faderHalfThickness; // Fader thickness divided by 1.5
	public static float meterLength;      // Length of meters
	public static float meterScaledLength; // Scaled length for meter display
	public static float sendWidth;        // Width for send control
	public static float returnWidth;      // Width for return control
	public static float faderWidth;		// Total width of fader control
	public static float density;       // Display density scaling factor
	public static float channelWidth;	// Width of channel display
	public static float trackHeight;    // Height of track background in fader rendering
	public static float thumbSpacing;   // Spacing before thumb in fader
	public static float thumbWidth;     // Width of the fader thumb
	public static float thumbGap;       // Gap around fader thumb
	public static float thumbPadding;   // Padding for thumb rendering

	// Decoration elements
	public static float strokeSmall;      // Small stroke width for outlines
	public static float stripWidth;       // Width of a strip widget

	// Line widths for drawing widgets
	public static float lineWidthThin;    // Thin line width
	public static float lineWidthThick;   // Thick line width

	public static float smallGap;  // Small gap size used in layouts
	public static float bigGap;

	// Initialize dimension constants based on screen density
	public static void initDimensions() {
		// Set various UI measurement constants scaled by density
		scaleFactor = 1;                           // Basic scale factor
		// If density is still 0 here, every scaled size below becomes 0.
		thumbSpacing = 3.0f * density;             // Spacing before thumb
		// Line widths are plain pixels and do not scale with density.
		lineWidthThin = 4.0f;                      // Thin line width
		lineWidthThick = 5.0f;             // Thick line width
		knobHeight = 75.0f * density;             // Knob height scaled by density
		knobGap = 10.0f * density;                 // Gap between knobs
		knobPadding = 8.0f * density;              // Padding inside knobs
		smallGap = 4.0f * density;                 // Small gap unit
		faderTrackLength = 70.0f * density;        // Fader track length
		faderThickness = 40.0f * density;            // Fader thickness
		meterLength = 58.0f * density;             // Meter length
		sendWidth = 43.0f * density;               // Send control width
		returnWidth = 43.0f * density;             // Return control width
		strokeSmall = 4.0f * density;              // Small stroke width

		stripWidth = 78.0f * density;           // Strip width
		faderWidth = 113.0f * density;           // Fader width
		trackHeight = 45.0f * density;             // Track height
		channelWidth = 34.0f * density;            // Width of channel control
		channelGap = 20.0f * density;               // Gap in channel controls
		thumbWidth = 25.0f * density;               // Thumb width
		thumbGap = 11.0f * density;                 // Gap around thumb
		thumbPadding = 8.0f * density;              // Thumb padding

		// Call to recompute all derived values
		computeDerived();
	}

	// Compute derived measurement values based on base sizes
	public static void computeDerived() {
		// Derived values do not follow later changes to the base sizes, so call this again after
		// changing them. With density 2, meterLength 116 gives about 125.67 (1.0833334 is about
		// 13/12).
		meterScaledLength = (meterLength * 1.0833334f); // Scale meter length by ratio ~1.0833
		// With density 2: 140 / 1.5 is about 93.33, and faderThickness 80 gives about 53.33.
		faderHalfLength = faderTrackLength / 1.5f;         // Fader track length divided by 1.5
		faderHalfThickness = faderThickness / 1.5f;          // Fader thickness divided by 1.5
		// Reads faderHalfLength, so it must come after that line; with density 2 this is about
		// 46.67.
		faderQuarterLength = faderHalfLength * 0.5f;             // Half of faderHalfLength
	}
}
