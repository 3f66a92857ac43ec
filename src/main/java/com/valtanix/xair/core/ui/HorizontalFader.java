package com.valtanix.xair.core.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import com.valtanix.xair.core.EffectIds;
import com.valtanix.xair.core.data.binding.ChangeListener;

/**
 * Horizontal fader with a bitmap knob. value is normalized 0..1 and maps to the knob's left edge.
 * Drags update the binding, and a double tap sets valueFormat.position.
 */
public class HorizontalFader extends BaseFader implements ChangeListener {
	//Properties
	private float scale = 1f;
	private float leftPadding, rightPadding;

	//Internal drawing
	private Paint indicatorPaint, borderPaint, labelPaint, trackPaint;
	private Bitmap knobBitmap;
	private float trackThickness, knobWidth;
	private float trackLength;
	private RectF trackRect, indicatorRect = new RectF(), knobRect;
	public String valueText;

	/**
	 * Read once at class load and shared by all instances.
	 */
	private static final int doubleTapTimeout = ViewConfiguration.getDoubleTapTimeout();

	@Override
	public final void onChange(Object v, Object initiator, Object node) {
		// Called when value changes from outside
		Float newValue = (Float) v;
		// setValueInternal passes this as initiator and has already updated the knob, so a change
		// reported back with this as initiator is skipped.
		if (initiator != this) {
			// update internal state if not changed by myself
			value = valueFormat.clampValue(newValue);
			updateKnob();
			invalidate();
		}
	}

	/**
	 * setValueAndNotify limits value to 0..1 before updateKnob reads it.
	 */
	protected void setValueInternal(float value) {
		// Update shared state with new value (notifies listeners)
		super.setValueAndNotify(value, this);
		updateKnob();
		invalidate();
	}

	private long lastTapTime = 0;
	private int activePointerId;
	private boolean tapPending = false;
	private float lastTouchX;

	public HorizontalFader(Context ctx) {
		super(ctx);
		init();
	}

	public HorizontalFader(Context ctx, AttributeSet attrs) {
		super(ctx, attrs);
		init();
	}

	private void init() {
		setFocusable(true);
		setFocusableInTouchMode(true);

		labelPaint = new Paint();
		labelPaint.setARGB(255, 255, 255, 255);
		labelPaint.setTextAlign(Paint.Align.CENTER);
		labelPaint.setAntiAlias(true);

		// Gray paint
		trackPaint = new Paint();
		trackPaint.setColor(Color.GRAY);
		trackPaint.setStrokeWidth(2);

		// Create paint for the value indicator
		indicatorPaint = new Paint();
		indicatorPaint.setColor(Color.WHITE);	// White for value indicator
		indicatorPaint.setStrokeWidth(2);

		borderPaint = new Paint();
		borderPaint.setColor(Color.BLACK);
		borderPaint.setAntiAlias(true);
		knobBitmap = BitmapFactory.decodeResource(getResources(), EffectIds.faderknob_white_horizont);

		activePointerId = -1;
		dragging = false;
	}

	/**
	 * valueText is refreshed even before the first size change. Knob geometry waits until
	 * onSizeChanged creates knobRect.
	 */
	private void updateKnob() {
		valueText = valueFormat.formatValue(value);
		if (knobRect == null) {
			return;
		}
		// With w=500, h=40: knobWidth 61.2 and trackLength 388.8. Value 0.5 gives left 219.4 and
		// right 280.6. Value 1 gives right 475, leaving the 25 px right padding.
		knobRect.left = leftPadding + (trackLength) * value;
		knobRect.right = knobRect.left + knobWidth;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		if (widthMode == MeasureSpec.UNSPECIFIED) {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		} else if (widthMode == MeasureSpec.getMode(MeasureSpec.AT_MOST)) {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
			setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec));
		} else {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
			setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec));
		}
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);

		// The knob is 90% of the height tall and 1.7 times that wide; e.g. h=40 gives 36 by 61.2.
		trackThickness = h * 0.9f;
		knobWidth = trackThickness * 1.7f;
		leftPadding = 25;
		rightPadding = 25;
		float centervalueWidth = h * 0.5f;

		// Define the rectangle for the knob
		knobRect = new RectF(
				0,
				centervalueWidth - trackThickness * 0.5f,//top
				0.5f,
				centervalueWidth + trackThickness * 0.5f
		);

		// Calculate available track length (between padding)
		trackLength = w - knobWidth - leftPadding - rightPadding;

		// Define the rectangle for the track (centered vertically)
		float trackHalfHeight = h * 0.04f;
		// The track is 8% of the height tall, running from half a knob width to 0.6 knob widths
		// before the right edge; e.g. w=500, h=40 gives 30.6..463.28, 3.2 px tall.
		trackRect = new RectF(
				knobWidth*0.5f,      // Left edge
				centervalueWidth - trackHalfHeight, // Top at center minus half height
				w - knobWidth * 0.6f,   // Right edge
				centervalueWidth + trackHalfHeight // Bottom at center plus half height
		);

		// Define the indicator rectangle (2px wide, at the middle of the travel)
		float indicatorWidth = 2;
		// Centred on the knob's centre at value 0.5; e.g. 29.6 + 194.4 + 25 = 249, spanning
		// 249..251 around the knob centre at 250.
		float indicatorLeft = ((knobWidth * 0.5f) - (indicatorWidth * 0.5f)) + (trackLength * 0.5f) + leftPadding;

		indicatorRect.set(
				indicatorLeft,
				centervalueWidth - trackThickness * 0.4f,
				indicatorLeft + indicatorWidth,
				centervalueWidth + trackThickness * 0.4f
		);
		// Must come last: it replaces the 0 and 0.5 horizontal knob edges set above, using the new
		// trackLength.
		updateKnob();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Draw the track
		canvas.drawRect(trackRect, borderPaint);

		// Draw the indicator
		canvas.drawRect(indicatorRect, indicatorPaint);

		// decodeResource returns null if the image cannot be decoded; the knob is then not drawn.
		if (knobBitmap != null) {
			canvas.drawBitmap(knobBitmap, null, knobRect, null);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// Only one pointer is tracked. Further pointers are ignored until the tracked one is
		// released.
		if (activePointerId == -1) {
			if (ev.getActionMasked() == MotionEvent.ACTION_DOWN || ev.getActionMasked() == MotionEvent.ACTION_POINTER_DOWN) {
				activePointerId = ev.getPointerId(ev.getActionIndex());
				lastTouchX = ev.getX();
				dragging = true;
				// A new tap sequence starts only if there was no earlier tap or it was over
				// doubleTapTimeout ago. Otherwise tapPending survives, so this release can count
				// as the second tap.
				if (lastTapTime == 0 || System.currentTimeMillis() - lastTapTime > doubleTapTimeout) {
					lastTapTime = System.currentTimeMillis(); //start by tap
					tapPending = false;
				}
				invalidate();
				return true;
			}
			return false;
		}

		// A cancelled gesture releases the tracked pointer without applying a release.
		if (ev.getActionMasked() == MotionEvent.ACTION_CANCEL) {
			activePointerId = -1;
			dragging = false;
			return true;
		}

		// Events for any pointer other than the tracked one are not consumed.
		if (activePointerId != ev.getPointerId(ev.getActionIndex())) {
			return false;
		}

		// E.g. scale 1, trackLength 388.8: a 38.88 px move gives 0.1. lastTouchX moves only when a
		// step is applied, so smaller moves add up.
		dragDelta = ((ev.getX() - lastTouchX) / trackLength) * scale;

		if (Math.abs(dragDelta) >= valueFormat.step) {
			tapPending = false;
			// Any step-sized move cancels a pending double tap.
			setValueInternal(valueFormat.quantize(value + dragDelta));
			lastTouchX = ev.getX();
		}

		// End of gesture
		if (ev.getActionMasked() == MotionEvent.ACTION_UP || ev.getActionMasked() == MotionEvent.ACTION_POINTER_UP) {
			// The first release only arms tapPending. A second release with no step-sized move in
			// between resets to valueFormat.position.
			if (!tapPending) {
				tapPending = true; //wait for double tap;
			} else {
				//second real tap
				value = valueFormat.position;
				lastTapTime = 0;
			}
			activePointerId = -1;
			dragging = false;
			// Every release sends the final value through the binding once more.
			setValueInternal(value); // release
			return true;
		}
		return false;
	}
}
