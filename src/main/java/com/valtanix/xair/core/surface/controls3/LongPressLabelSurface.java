/*
 * A touch control that draws a filled background with centered, wrapped text and tells a tap apart
 * from a long press. Text comes from a bound StringNode, and paints come from an option index node
 * through LabelOptionListener; either change rebuilds the StaticLayout. Touch-down starts a Timer
 * whose LongPressTask, after the system long-press delay, hands off to LongPressPost to call
 * controller. A release before that calls action instead. The pressed flag they share decides
 * which one fires.
 */
package com.valtanix.xair.core.surface.controls3;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.view.ViewConfiguration;

import com.valtanix.xair.core.data.binding.ChangeListener;
import com.valtanix.xair.core.data.binding.Node;
import com.valtanix.xair.core.data.binding.StringNode;
import com.valtanix.xair.core.data.model.LabelTable;
import com.valtanix.xair.core.surface.backend.BaseSurface;
import com.valtanix.xair.core.surface.overlay.TouchControl;
import com.valtanix.xair.core.surface.listener.IndexListener;
import com.valtanix.xair.core.surface.listener.PressListener;

import java.util.Timer;

public final class LongPressLabelSurface extends TouchControl implements ChangeListener {
    /**
     * System long-press delay in milliseconds, read once when the class loads.
     */
    private static final int longPressTimeout = ViewConfiguration.getLongPressTimeout();
    public IndexListener action;
    public PressListener controller;
    /**
     * Index passed to both action and controller; this control never changes it itself.
     */
    public int selectedIndex;
    /**
     * True from touch-down until release, until the pointer leaves the bounds, or until the
     * long-press task runs; it is also written on the timer thread.
     */
    boolean pressed = false;
    private Timer pressTimer;
    private StringNode textSource;
    private Node optionSource;
    private LabelOptionListener optionListener = new LabelOptionListener(this, (byte) 0);
    Paint backgroundPaint;
    TextPaint textPaint;
    LabelTable options;
    private StaticLayout layout;
    private float textY;


    public LongPressLabelSurface(BaseSurface surface) {
        super(surface, true, true);
    }

    public final void bindText(StringNode textSource) {
        this.textSource = textSource;
        this.textSource.addListener(this, true);
    }

    /**
     * The table is stored before the listener is added, so the immediate call below and any later
     * notification can index it.
     */
    public final void bindOptions(Node optionSource, LabelTable options) {
        this.options = options;
        this.optionSource = optionSource;
        this.optionSource.addListener(this.optionListener, true);
        // Applies the current option at once, so the paints exist before the first layout and
        // draw.
        this.optionListener.onOptionSelected((Integer) this.optionSource.getValue());
    }

    /**
     * Detaches both listeners; the paints and the last layout stay and are still drawn.
     */
    @Override
    public final void clearData() {
        if (this.textSource != null) {
            this.textSource.removeListener(this);
            this.textSource = null;
        }

        if (this.optionSource != null) {
            this.optionSource.removeListener(this.optionListener);
            this.optionSource = null;
        }

    }

    private void updateLayout() {
        // Wraps the text to the full control width, centered horizontally; it needs textPaint,
        // which bindOptions provides.
        this.layout = new StaticLayout(this.textSource.getStringValue(), this.textPaint, (int) this.width2, Layout.Alignment.ALIGN_CENTER, 1.0F, 0.0F, false);
        // Centers the block vertically: a height of 100 and a layout 30 tall give textY = 50 - 15
        // = 35.
        this.textY = this.height2 * 0.5F - (float) this.layout.getHeight() * 0.5F;
        this.invalidate();
    }

    final void updateTextSize() {
        if (this.textPaint != null) {
            // Text size is 30 percent of the control height, so a control 100 pixels tall gets
            // size 30.
            this.textPaint.setTextSize(this.height2 * 0.3F);
        }

        // The layout is rebuilt only once text has been bound.
        if (this.textSource != null) {
            this.updateLayout();
        }

    }

    @Override
    protected final void onLayout() {
        // Text size depends on height, so each new layout resizes the text and wraps it again.
        this.updateTextSize();
    }

    @Override
    protected final void drawContent(Canvas canvas) {
        if (this.backgroundPaint != null) {
            canvas.drawRect(0.0F, 0.0F, this.width2, this.height2, this.backgroundPaint);
        }

        if (this.layout != null) {
            canvas.save();
            canvas.translate(0.0F, this.textY);
            this.layout.draw(canvas);
            canvas.restore();
        }

    }

    @Override
    public final boolean onTouchDown(float x, float y) {
        this.pressTimer = new Timer();
        // The task runs on the Timer's own thread after longPressTimeout milliseconds.
        this.pressTimer.schedule(new LongPressTask(this, (byte) 0), (long) longPressTimeout);
        this.pressed = true;
        return true;
    }

    @Override
    public final void onTouchMove(float x, float y) {
        // Leaving the control's rectangle abandons the press, so neither the long press nor the
        // tap fires.
        if (x < 0.0F || x > this.width2 || y < 0.0F || y > this.height2) {
            this.pressed = false;
            this.pressTimer.cancel();
        }

    }

    @Override
    public final void onTouchUp(float x, float y) {
        // The timer is cancelled on release, so a pending task never posts after the pointer
        // lifts. pressed is already false here if the long press fired, so a hold never
        // also triggers action.
        this.pressTimer.cancel();
        if (this.action != null && this.pressed) {
            this.pressed = false;
            this.action.onIndexSelected(this.selectedIndex);
        } else {
            this.pressed = false;
        }
    }

    @Override
    public final void onChange(Object value, Object source, Object extra) {
        // The text changed, so it is wrapped and centered again.
        this.updateLayout();
    }
}
