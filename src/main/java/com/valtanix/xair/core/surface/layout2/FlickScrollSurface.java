/*
 * Scrolls child controls by keeping a shared offset: draw translates the canvas by it, and
 * listener forwarding subtracts it from event positions. onLayout derives the scroll range and
 * indicator scale from the children reaching furthest right and furthest down, then resets the
 * offset. onTouchEvent2 follows one pointer, feeds moves past the subclass's drag threshold into
 * scrollByDelta, and on release passes the measured velocity to a FlickThread. That thread keeps
 * calling scrollByDelta, and the subclass hooks place the edge indicator.
 */
package com.valtanix.xair.core.surface.layout2;

import android.graphics.Canvas;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.VelocityTracker;

import com.valtanix.xair.core.surface.backend.BaseSurface;
import com.valtanix.xair.core.surface.listener.TouchListener;
import com.valtanix.xair.core.surface.overlay.TouchControl;
import com.valtanix.xair.core.surface.style.ThemePaints;

import java.util.ArrayList;
import java.util.List;

/**
 * Base class for flick-scrollable surfaces. Tracks a virtual scroll offset,
 * handles touch-drag with velocity tracking, and spawns a {@code FlickThread}
 * for inertial scrolling after fling release.
 *
 * Subclasses define the scroll axis (horizontal or vertical) and the amount
 * of pixel travel needed to initiate a drag. Child {@link TouchControl}s are
 * placed in logical (untransformed) coordinates and translated via
 * {@link #offsetX}/{@link #offsetY} during draw and touch dispatch.
 */
public abstract class FlickScrollSurface extends TouchControl {

	/**
	 * These are the most negative offsets allowed, and each offset stays between this value and 0;
	 * for example, width2 300 with content 500 wide gives -200.
	 */
	protected float maxScrollX, maxScrollY;
	/**
	 * This is visible size divided by content size, for example 300/500 = 0.6. A value below 1
	 * means the content overflows, and it sets the size of the edge indicator.
	 */
	protected float scaleX, scaleY;
	protected RectF edgeRect = new RectF();

	/** Current scroll offset applied to all children during draw and touch dispatch. */
	protected volatile float offsetX = 0f, offsetY = 0f;

	// --- touch tracking ---
	private float downX, downY;
	private VelocityTracker velocityTracker = null;
	/**
	 * Release velocity is in pixels per 20 ms, the same period FlickThread sleeps between steps,
	 * so each step moves by one velocity value.
	 */
	float velocityX, velocityY;
	public boolean dragging, touchActive;

	/**
	 * Adding, clearing and drawing synchronize on this list itself.
	 */
	protected final List children = new ArrayList();
	public TouchListener listener;

	private boolean locked, scrollable = false;
	private Thread flingThread;

	/**
	 * This is set while dragging or flinging so that draw paints edgeRect; FlickThread clears it
	 * afterwards.
	 */
	boolean showEdge = false;
	/**
	 * This is the time the drag threshold was crossed; FlickThread keeps the indicator visible
	 * until 600 ms after this moment.
	 */
	long lastDragTime = 0;

	public FlickScrollSurface(BaseSurface parent) {
		super(parent, true, false);
	}

	public final void addChild(TouchControl child) {
		synchronized (children) {
			children.add(child);
		}
	}

	@Override
	public final void clearData() {
		synchronized (children) {
			for (Object o : children) ((TouchControl) o).clearData();
		}
		if (velocityTracker != null) {
			velocityTracker.recycle();
			velocityTracker = null;
		}
	}

	@Override
	protected void onLayout() {
		final int childCount = children.size();

		if (childCount == 0) {
			scrollable = false;
		} else {
			// Find the children whose far edges reach furthest right and furthest down; those
			// edges set the content extent.
			float bottomX = 0;
			float bottomY = 0;
			int childIdxX = 0, childIdxY = 0;
			for (int i = 0; i < childCount; ++i) {
				final TouchControl child = (TouchControl) children.get(i);
				if (child.x2 + child.width2 > bottomX) {
					bottomX = child.x2 + child.width2;
					childIdxX = i;
				}
				if (child.y2 + child.height2 > bottomY) {
					bottomY = child.y2 + child.height2;
					childIdxY = i;
				}
			}

			final TouchControl xChild = (TouchControl) children.get(childIdxX);
			float right = xChild.x2 + xChild.width2;
			// Content width is the furthest right edge minus this surface's left edge; for
			// example, 500 against width2 300 gives maxScrollX -200 and scaleX 0.6.
			maxScrollX = width2 - (right - this.x2);
			scaleX = width2 / (right - this.x2);

			final TouchControl yChild = (TouchControl) children.get(childIdxY);
			float bottom = yChild.y2 + yChild.height2;
			maxScrollY = height2 - (bottom - y2);
			scaleY = height2 / (bottom - y2);

			scrollable = isPastEdge(maxScrollX, maxScrollY);

			offsetX = 0;
			offsetY = 0;
			// A zero delta moves nothing, but it still runs the clamp hooks, which place the edge
			// indicator for the reset offset.
			scrollByDelta(0, 0);
		}
	}

	/** Axis-specific hooks implemented by subclasses. */
	protected abstract float clampX(float rawDx);
	protected abstract float clampY(float rawDy);
	protected abstract boolean isPastEdge(float maxScrollX, float maxScrollY);
	protected abstract boolean shouldStartDrag(float prevX, float prevY, float x, float y);

	public final void stopFling() {
		if (flingThread != null) {
			flingThread.interrupt();
			flingThread = null;
		}
	}

	public final void scrollBy(float dY) {
		scrollByDelta(0, dY);
	}

	@Override
	public final void draw(Canvas canvas) {
		canvas.save();
		canvas.clipRect(bounds);
		// Children keep their logical coordinates, and this translation shifts them by the scroll
		// offset inside the clip to this surface's bounds.
		canvas.translate(offsetX, offsetY);
		synchronized (children) {
			for (Object o : children) {
				final TouchControl child = (TouchControl) o;
				final float childX = child.x2, childY = child.y2;
				if ((bounds.left <= childX + child.width2)
						&& (bounds.top <= childY + child.height2)
						|| (bounds.right >= childX)
						&& (bounds.bottom >= childY)) {
					child.enabled = true;
					child.draw(canvas);
				} else {
					child.enabled = false;
				}
			}
		}
		canvas.restore();

		// This is drawn after restore, so the indicator stays in surface coordinates and does not
		// move with the offset.
		if (showEdge) {
			canvas.drawRect(edgeRect, ThemePaints.selectionStrokePaint);
		}
	}

	/**
	 * The event is shifted in place, so each call must be followed by toParentCoords on the same
	 * event.
	 */
	public final void toChildCoords(MotionEvent event) {
		event.offsetLocation(-offsetX, -offsetY);
	}

	public final void toParentCoords(MotionEvent event) {
		event.offsetLocation(offsetX, offsetY);
	}

	/** Point-based touch callbacks do nothing here; touches are handled in {@link #onTouchEvent2}. */
	@Override
	public final boolean onTouchDown(float x, float y) { return false; }

	@Override
	public final void onTouchMove(float x, float y) {}

	@Override
	public final void onTouchUp(float x, float y) {}

	@Override
	public final boolean onTouchEvent2(MotionEvent event) {
		boolean handled = false;
		if (enabled) {
			final int action = event.getActionMasked();
			final int i = event.getActionIndex();
			final int pointerId = event.getPointerId(i);
			switch (action) {
				case MotionEvent.ACTION_DOWN:
				case MotionEvent.ACTION_POINTER_DOWN:
					// A touch that starts outside the bounds clears touchActive, which also stops
					// forwarding to the listener below.
					if (bounds.contains(event.getX(i), event.getY(i))) {
						touchActive = true;
						// Positions are kept relative to this surface's origin, and the drag
						// threshold compares them against downX/downY.
						final float x = event.getX(i) - this.x2, y = event.getY(i) - this.y2;
						boolean enableDrag = false;
						if (!locked) {
							dragging = false;
							stopFling();
							if (velocityTracker != null) velocityTracker.recycle();
							velocityTracker = VelocityTracker.obtain();
							velocityTracker.addMovement(event);
							downX = x;
							downY = y;
							enableDrag = true;
						}
						if (enableDrag) {
							this.pointerId = pointerId;
							handled = tracking = true;
						} else {
							this.pointerId = -1;
						}
					} else {
						touchActive = false;
					}
					break;

				case MotionEvent.ACTION_UP:
				case MotionEvent.ACTION_POINTER_UP:
				case MotionEvent.ACTION_CANCEL:
					handled = true;
					// Only the release of the tracked pointer ends tracking; releases of other
					// pointers are just consumed.
					if (tracking && pointerId == this.pointerId) {
						final float x = event.getX(i);
						final float y = event.getY(i);
						if (!locked) {
							if (dragging) {
								velocityTracker.addMovement(event);
								velocityTracker.computeCurrentVelocity(20);
								velocityX = velocityTracker.getXVelocity();
								velocityY = velocityTracker.getYVelocity();
								flingThread = new FlickThread(this);
								flingThread.start();
							}

							if (velocityTracker != null) {
								velocityTracker.recycle();
								velocityTracker = null;
							}
						}
						tracking = false;
						this.pointerId = -1;
					}
					break;

				case MotionEvent.ACTION_MOVE:
					if (tracking) {
						final int pc = event.getPointerCount();
						for (int index = 0; index < pc; ++index) {
							if (event.getPointerId(index) == this.pointerId) {
								float x = event.getX(index) - this.x2, y = event.getY(index) - this.y2;
								if (!locked) {
									velocityTracker.addMovement(event);
									if (!dragging) {
										if (shouldStartDrag(downX, downY, x, y)) {
											/*
											 * once the drag threshold is exceeded, the scroll starts from current pos
											 */
											dragging = true;
											showEdge = true;
											lastDragTime = System.currentTimeMillis();
											// Resetting the anchor here makes scrolling start from
											// the current finger position instead of jumping by
											// the threshold distance.
											downX = x;
											downY = y;
										}
									} else {
										// Each move scrolls by the change since the previous move
										// and then moves the anchor.
										final float dx = x - downX, dy = y - downY;
										downX = x;
										downY = y;
										scrollByDelta(dx, dy);
									}
								}
								break;
							}
						}
						handled = true;
					}
					break;

				default:
					handled = true;
					break;
			}
		}

		// While not dragging, the listener gets the event shifted into child coordinates, and the
		// event is shifted back afterwards.
		if ((listener != null) && !dragging && touchActive) {
			toChildCoords(event);
			listener.onTouchEvent(event);
			toParentCoords(event);
			handled = true;
		}

		return handled;
	}

	/**
	 * Each delta is clamped so the offset stays between max and 0. For example, offsetX -150, dx
	 * -100 and maxScrollX -200 give dx -50 and an offset of -200. The method returns true only if
	 * either axis moved, and FlickThread uses this to stop at an edge.
	 */
	final boolean scrollByDelta(float dx, float dy) {
		final int numChildren = children.size();
		if (numChildren == 0) return false;

		if (!scrollable) return false;

		if (dx > 0f) {
			if ((offsetX + dx) > 0) dx = -offsetX;
		}
		if (dx < 0f) {
			if ((offsetX + dx) < maxScrollX) dx = maxScrollX - offsetX;
		}
		dx = clampX(dx);
		offsetX += dx;

		if (dy > 0f) {
			if ((offsetY + dy) > 0) dy = -offsetY;
		}
		if (dy < 0f) {
			if ((offsetY + dy) < maxScrollY) dy = maxScrollY - offsetY;
		}
		dy = clampY(dy);
		offsetY += dy;

		return (dx != 0f) || (dy != 0f);
	}
}
