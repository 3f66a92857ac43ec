/*
 * Turns taps on a BlinkingLabel into a time parameter and shows that parameter by blinking at its
 * period. Taps go through tick, which averages the intervals and writes a normalised value to the
 * bound node. Changes come back through onChange and applyValue, which restart the blink and
 * update the text.
 */
package com.valtanix.xair.core.surface.controls.tempo;

import com.valtanix.xair.core.data.binding.ChangeListener;
import com.valtanix.xair.core.data.binding.ValueNode;
import com.valtanix.xair.core.data.channel.base2.Channel;
import com.valtanix.xair.core.data.param.Param;
import com.valtanix.xair.core.data.param.kind.ParamSpec;

public final class TapTempoControl extends AbstractParamBinder implements ChangeListener {

    private long lastTapTime = 0;
    private double intervalMs = 0;
    
    private ParamSpec control;
    private Param curve;
    private ValueNode binding;

	@Override
	public final void onChange(Object value, Object initiator, Object node) {
		applyValue((Float)value);
	}

	@Override
	protected final boolean resolveParam(Channel ch, ParamSpec param, int knob) {
		// Only parameters whose inverted flag is set are accepted, and the label's caption becomes
		// the parameter name.
		if (param.inverted) {
			control = param;
			current.text2 = param.name;
			binding = ch.parameters[knob];
			curve = param.create();
			binding.addListener(this, true);
			applyValue((Float)binding.getValue());
			return true;
		}

		return false;		
	}

	@Override
	public final void release() {
		if (binding != null) {
			binding.removeListener(this);
			binding = null;
			curve = null;
		}
	}

	private void applyValue(Float value) {
		if (curve != null) {
			// Stopping first clears thread, so each new value starts a fresh blink thread. Seconds
			// become milliseconds and hertz become a period, so 2 Hz gives 500 ms.
			current.stop();
			float r = curve.roundValue(value);
			if (control.unit.equals(" s")) {
				r = Math.round(r * 1000f);
			} else if (control.unit.equals(" Hz")) {
				r = 1f / r;
				r = Math.round(r * 1000f);
			}
			current.period = Math.round(r);
			if (current.thread == null) {				
				current.thread = new Thread(current);
				current.running = true;
				current.thread.start();
			}
			current.setText(curve.formatValue(value));
		}
	}
	
	// Averages the interval between taps and writes it back as the parameter value
	@Override
	public final boolean tick() {
		// The first tap only records the time, and a gap over 3500 ms resets the average.
		// Otherwise a quarter of the new gap is blended in, so 500 then 600 ms gives 525 ms; that
		// result is converted to the unit, normalised and clamped to 0 to 1.
		if (lastTapTime == 0) {
			lastTapTime = System.currentTimeMillis();
		} else {
	        long now = System.currentTimeMillis();
	        double millis = now - lastTapTime;
	        lastTapTime = now;
	        
	        if (millis > 3500) {
	        	intervalMs = 0;
	        	return false;
	        }
	
	        if (binding != null) {
	        	if (intervalMs == 0) {
	        		intervalMs = millis;
	        	} else {
	        		intervalMs = intervalMs * 0.75 + millis * 0.25;
	        	}
	        	
	        	double r = intervalMs;
	    		if (control.unit.equals(" s")) {
	    			r = intervalMs / 1000d;
	    		} else if (control.unit.equals(" Hz")) {
	    			r = 1000d / intervalMs;
	    		}
	        	
	        	float t = Math.max(0, Math.min(1, curve.toNormalized((float) r)));
	            binding.update(t, this);
	        } else {
	        	intervalMs = 0;
	        }
		}
		
        return false;
	}

}
