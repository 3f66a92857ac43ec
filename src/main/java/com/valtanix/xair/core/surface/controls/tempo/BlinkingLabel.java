/*
 * A button that shows a caption at the top and a value at the bottom, and flashes once per period
 * on its own thread. A tap is forwarded to the listener's tick. TapTempoControl, the default
 * listener, sets period and starts the thread, and stop ends the thread and clears the highlight.
 */
package com.valtanix.xair.core.surface.controls.tempo;

import android.graphics.Canvas;
import android.graphics.Rect;

import com.valtanix.xair.core.surface.backend.BaseSurface;
import com.valtanix.xair.core.surface.controls2.AbstractTextButton;

public final class BlinkingLabel extends AbstractTextButton implements Runnable {

    public String text2 = "";
    protected float textX2, textY2;

    public int period = 0;
    /**
     * thread and running are set by the handler that starts the blinking; running is volatile
     * because the blink thread reads it while other threads change it.
     */
    Thread thread;
	volatile boolean running = false;
	public ParamHandler listener = new TapTempoControl();
	public int initialPeriod;

	public BlinkingLabel(BaseSurface surface, String text, int period) {
        super(surface, "");
        text2 = text;
        this.initialPeriod = period;
    }

    @Override
    public final void clearData() {
    	stop();
    	if (listener != null) {
    		listener.release();
    	}
    }
    
    public final void stop() {
    	if (thread != null) {
    		running = false;
    		thread.interrupt();
    		thread = null;
    	}
    	setSelected(false);
    }

    @Override
    protected final void layoutText(float availableWidth, float availableHeight, float offsetX, float offsetY, int textSizePct) {
        super.layoutText(availableWidth, availableHeight, offsetX, offsetY, textSizePct);
        // The main text moves to the bottom, and text2 is centred across the same width with its
        // baseline 1.1 text sizes below the top.
        textY = height2 - textPaint.getTextSize();

		Rect r = new Rect();
		textPaint.getTextBounds(text2, 0, text2.length(), r);

        textX2 = width2 - availableWidth + offsetX + availableWidth * 0.5f - r.width() * 0.5f;
        textY2 = textPaint.getTextSize() * 1.1f + offsetY;
    }

    @Override
    protected final void drawContent(Canvas canvas) {
        super.drawContent(canvas);
        canvas.drawText(text2, textX2, textY2, textPaint);
    }

    @Override
	public final void onIndexSelected(int ptr) {
	}

	@Override
	public final boolean onTouchDown(float x, float y) {
        if (listener != null) listener.tick();
		return true;
	}

	@Override
	public final void onTouchUp(float x, float y) {
	}

	@Override
	public final void onTouchMove(float x, float y) {
	}

	// Flashes the label once per period until stopped
	@Override
	public final void run() {
		// Each cycle is 40 ms highlighted and period minus 40 ms dark, so a 500 ms period blinks
		// twice a second. Periods of 50 ms or less never enter the loop, and an interrupt from
		// stop ends it.
		while (running && period > 50) {
			setSelected(true);
			try {
				Thread.sleep(40);
				setSelected(false);
				Thread.sleep(period - 40);
			} catch (InterruptedException e) {
				setSelected(false);
				break;
			}
		}
	}

}
