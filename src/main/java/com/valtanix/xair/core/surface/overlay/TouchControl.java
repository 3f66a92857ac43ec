package com.valtanix.xair.core.surface.overlay;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.view.MotionEvent;

import com.valtanix.xair.core.surface.backend.BaseSurface;
import com.valtanix.xair.core.surface.geometry.LeafElement;

/**
 * Base class for a rectangular control on a {@link BaseSurface}, with an optional
 * offscreen cache bitmap for its content and single-pointer touch tracking.
 */
public abstract class TouchControl extends LeafElement implements Overlay {

    public final BaseSurface surface;
    public final RectF bounds;
    public float x2, y2, width2, height2;
    public int pointerId; // id of the tracked pointer, -1 after release
    public boolean enabled = true;
    public boolean visible = true;
    public boolean tracking = false; // tracking a touch?
    private boolean cached = true; // does this control handle touch events?
    private Bitmap cache;
    private Canvas cacheCanvas;
    private boolean cacheable = false;
    /**
     * Starts at 1 so the first draw renders the cache.
     */
    private int dirtyCount = 1;

    /**
     * Creates a control on the given surface.
     *
     * @param buffers      the BaseSurface representing the screen
     * @param keepReserved if true, this control handles touch events.
     * @param willTransform if true, content is drawn through an offscreen cache bitmap at {@link #draw(Canvas)} time.
     */
    public TouchControl(BaseSurface buffers, boolean keepReserved, boolean willTransform) {
        super();
        this.surface = buffers;
        this.bounds = new RectF();
        this.cacheable = willTransform;
        this.cached = keepReserved;
    }

    /**
     * Sets the bounding box for this overlay and resizes the internal cache accordingly.
     */
    @Override
    public void setBounds(float x, float y, float w, float h) {
        // Sizes under one pixel are ignored entirely, leaving the old bounds and layout.
        // Bitmap.createBitmap rejects a zero size, and (int) 0.5f is 0.
        if (w < 1.0f || h < 1.0f) {
            return;
        }

        // The cache is built only for cacheable controls and rebuilt whenever the truncated size
        // changes. Example: w 99.7 gives a width of 99.
        if ((cache == null && cacheable) || (cache != null && (cache.getWidth() != (int) w || cache.getHeight() != (int) h))) {
            cache = Bitmap.createBitmap((int) w, (int) h, Bitmap.Config.ARGB_8888);
            cacheCanvas = new Canvas(cache);
        }
        this.x2 = this.x = x;
        this.width2 = this.width = w;
        this.y2 = this.y = y;
        this.height2 = this.height = h;
        this.bounds.left = x;
        this.bounds.right = x + w;
        this.bounds.top = y;
        this.bounds.bottom = y + h;
        // Runs after every field is set, because subclasses lay out from x2, y2, width2 and
        // height2.
        onLayout();
        this.invalidate();
    }

    /**
     * Called when the bounds of this control change.
     */
    protected abstract void onLayout();

    /**
     * Releases resources referenced by this overlay.
     */
    public abstract void clearData();

    /**
     * Sets whether this elements is enabled.
     */
    public void setEnabled(boolean flag) {
        if (this.enabled != flag) {
            this.enabled = flag;
            this.invalidate();
        }
    }

    public void setVisible(boolean flag) {
        this.visible = flag;
    }

    public final void invalidate() {
        // This is a count, not a flag. Each dirty draw renders once and takes one off, so three
        // calls here re-render on the next three draws.
        this.dirtyCount++;
    }

    /**
     * Standard View touch event handler.
     */
    public boolean onTouchEvent2(MotionEvent evt) {
        // The control ignores all touches if it was built without touch handling or is disabled.
        if (!this.cached || !this.enabled || !this.visible) {
            return false;
        }
        int action = evt.getActionMasked();
        int actionIndex = evt.getActionIndex();
        int pointerId2 = evt.getPointerId(actionIndex);

        switch (action) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_POINTER_DOWN:
                if (bounds.contains(evt.getX(actionIndex), evt.getY(actionIndex))) {
                    // The subclass sees coordinates relative to the control. Tracking starts only
                    // if it consumes the touch.
                    if (this.onTouchDown(evt.getX(actionIndex) - this.x2, evt.getY(actionIndex) - this.y2)) {
                        pointerId = pointerId2;
                        this.tracking = true;
                        return true;
                    } else {
                        if (!this.tracking) {
                            pointerId = -1;
                        }
                        return false;
                    }
                }
                // A press outside the bounds is not consumed.
                break;
            case MotionEvent.ACTION_MOVE:
                if (tracking) {
                    // Pointer indices can change between events, so the tracked pointer is found
                    // by its id.
                    int j = evt.getPointerCount();
                    for (int i = 0; i < j; i++) {
                        if (evt.getPointerId(i) == pointerId) {
                            this.onTouchMove(evt.getX(i) - this.x2, evt.getY(i) - this.y2);
                            break;
                        }
                    }
                    // While tracking, moves are consumed even when the tracked pointer is not in
                    // this event.
                    return true;
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Only the tracked pointer ends tracking. Falling through to default means a
                // release is never reported as consumed.
                if (tracking && pointerId2 == pointerId) {
                    this.onTouchUp(evt.getX(actionIndex) - this.x2, evt.getY(actionIndex) - this.y2);
                    this.tracking = false;
                    pointerId = -1;
                }
            default:
                break;
        }
        return false;
    }

    /**
     * Draws the cached content at this control's position, re-rendering the
     * cache first when it is dirty.
     */
    @Override
    @SuppressLint("WrongCall")
    public void draw(Canvas ctx) {
        // Only cacheable controls draw here; the others override draw.
        if (this.enabled && this.visible && this.cacheable) {
            if (this.dirtyCount != 0 && this.cacheCanvas != null) {
                // Cleared to transparent so earlier content does not show through the re-render.
                this.cache.eraseColor(0);
                this.drawContent(cacheCanvas);
                this.dirtyCount--;
            }
            if (cache != null) {
                // Drawn unscaled at x2, y2, so the cache size matches the truncated bounds.
                ctx.drawBitmap(this.cache, this.x2, this.y2, null);
            }
        }
    }

    protected void drawContent(Canvas offscreenCanvas) {
    }

    public abstract boolean onTouchDown(float x, float y);

    public abstract void onTouchMove(float x, float y);

    public abstract void onTouchUp(float x, float y);

}
