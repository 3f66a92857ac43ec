/*
 * On/off switch bound to a numeric node in which 1 means on. Node changes arrive through onChange
 * and setValue, which pick the on or off background and format the value text through scaleMapper.
 * onLayout sizes the label and places the label and value lines. A touch down flips the node
 * between 0 and 1 at once or, in holding mode, schedules a HoldSwitchTask after the system
 * long-press timeout, which a touch up cancels; the touch up also reports channel to
 * valueListener.
 */
package com.valtanix.xair.core.surface.controls2;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.ViewConfiguration;

import com.valtanix.xair.core.data.binding.ChangeListener;
import com.valtanix.xair.core.data.binding.Node;
import com.valtanix.xair.core.data.param.Param;
import com.valtanix.xair.core.surface.backend.BaseSurface;
import com.valtanix.xair.core.surface.overlay.TouchControl;
import com.valtanix.xair.core.surface.listener.IndexListener;
import com.valtanix.xair.core.surface.style.ThemePaints;

import java.util.Timer;

public final class HoldSwitch extends TouchControl implements ChangeListener {
	
	/**
	 * The system long-press timeout in milliseconds, read once when the class loads.
	 */
	private static final int longPressTimeout = ViewConfiguration.getLongPressTimeout();

    /** Click listener, can be notified when switch is released. */
    public IndexListener valueListener;
    public Node dataSource;
    public Param scaleMapper;
    protected String label;
    protected String valueText;
    protected float labelX, labelY, valueX, valueY;
    public Paint paint;
    protected Paint labelPaint;
    private Paint onPaint;
    private Paint offPaint;
    /**
     * Multiplier applied to the label text size in onLayout.
     */
    public float scale = 1;

    private int channel;
    private Timer timer;

    private boolean suppressed = false;
    /**
     * When set, a touch down starts a delayed toggle instead of toggling at once.
     */
    private boolean holding;
    
    /**
     * Package-private so HoldSwitchTask can clear it when a hold completes, which stops the
     * following touch up from reporting a click.
     */
    boolean pressed = false;

	@Override
	public final void onChange(final Object newValue, final Object initiator, final Object node) {
        setValue((Float) newValue);
    }
    
    private HoldSwitch(final BaseSurface surface, final String text, 
    		final Paint onPaint, final Paint offPaint, final Paint labelPaint) {
        super(surface, true, true);
        label = text;
        this.labelPaint = new Paint(labelPaint);
        this.offPaint = offPaint;
        this.onPaint = onPaint;
    }

    /** Constructor.
     * @param surface Surface IGC.
     * @param text Primary label.
     * @param onPaint Background paint for the on state.
     * @param offPaint Background paint for the off state.
     */
    public HoldSwitch(final BaseSurface surface, final String text,
    		final Paint onPaint, final Paint offPaint) {
    	this(surface, text, onPaint, offPaint, ThemePaints.blackTextPaint);
    }

    /** {@inheritDoc} */
    @Override
    public final void clearData() {
        if (dataSource != null) {
            dataSource.removeListener(this);
            dataSource = null;
            scaleMapper = null;
        }
    }

    /** Set switch state. */
    public final void setValue(final Float value) {
    	// Exactly 1 selects the on paint and any other value the off paint; scaleMapper must be
    	// set before a value arrives.
    	paint = value == 1 ? onPaint : offPaint;
        setValueText(scaleMapper.formatValue(value));
        invalidate();
    }

    /** {@inheritDoc} */
    @Override
    protected final void onLayout() {
        final String value = label;
        label = value;
        // Text size is the smaller of 40% of the height and 20% of the width, times scale; a
        // 200x60 switch gets min(24, 40) = 24.
        labelPaint.setTextSize(Math.min(height2 * 0.40f, width2 * 0.2f) * scale);
        Rect trect = new Rect();
        labelPaint.getTextBounds(value, 0, value.length(), trect);
        labelX = width2 * 0.5f - trect.width() * 0.5f;
        // The label baseline sits one text height above the middle and the value baseline 1.5
        // heights below it, and both lines share labelPaint.
        labelY = (height2 * 0.5f) - trect.height();
        setValueText(valueText);
        invalidate();
    }

    private void setValueText(final String value) {
        valueText = value;
        Rect trect = new Rect();
        labelPaint.getTextBounds(valueText, 0, valueText.length(), trect);
        valueX = width2 * 0.5f - trect.width() * 0.5f;
        valueY = (height2 * 0.5f) + trect.height() * 1.5f;
    }

    @Override
    protected final void drawContent(final Canvas canvas) {
        if (!enabled) return;
        if (paint != null)
            canvas.drawRect(0, 0, width2, height2, paint);
        canvas.drawText(label, labelX, labelY, labelPaint);
        canvas.drawText(valueText, valueX, valueY, labelPaint);
    }

    @Override
    public final boolean onTouchDown(final float x, final float y) {
        if (enabled) {

            if (dataSource != null && !suppressed) {
                if (holding) {
                	// A new Timer per press; HoldSwitchTask toggles the node after the timeout
                	// unless the touch up cancels it first.
                	timer = new Timer();
                	timer.schedule(new HoldSwitchTask(this), longPressTimeout);
                } else {
                	float f = (Float) dataSource.getValue();
                    // 0 becomes 1 and any nonzero value becomes 0.
                    f = (f == 0) ? 1 : 0;
                    dataSource.update(f, this);
                }
            }
            pressed = true;
            return true;
        }
        // A disabled switch does not take the touch.
        return false;
    }

    @Override
	public final void onTouchMove(final float x, final float y) {
        // Nothing to do.
    }

    @Override
    public final void onTouchUp(final float x, final float y) {
        // The timer only exists in holding mode, so only that mode needs the cancel.
        if (holding && timer != null) timer.cancel();
        if (pressed) if (valueListener != null) valueListener.onIndexSelected(channel);
        pressed = false;
    }

}
