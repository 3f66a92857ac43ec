/*
 * Abstract View base for faders tied to a model Node. bind registers the fader as a listener and
 * then pushes the current value through onChange. setValueAndNotify clamps the value to 0..1 and
 * writes it back through the Param's fromNormalized. unbind detaches the fader from the Node.
 */
package com.valtanix.xair.core.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.valtanix.xair.core.data.binding.ChangeListener;
import com.valtanix.xair.core.data.binding.Node;
import com.valtanix.xair.core.data.param.Param;

public abstract class BaseFader extends View implements ChangeListener {
	//binding
	protected String text;
	protected Node binding;
	protected Param valueFormat;

	//properties
	protected boolean dragging;
	protected float dragDelta;
	protected float value;
	protected float smoothingFactor = 0.09f;

	public BaseFader(Context context) {
		super(context);
	}

	public BaseFader(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public final void bind(Node binding, Param valueFormat) {
		// Clearing text makes the next setText call invalidate, even if the string is unchanged.
		text = null;
		this.binding = binding;
		this.valueFormat = valueFormat;
		// Params with a step above 0.15 raise smoothing to 0.3.
		if(valueFormat.step> 0.15f){
			smoothingFactor = 0.3f;
		}
		binding.addListener(this, true);
		// The initiator is null, so subclasses that skip their own echoes still apply this first
		// value.
		onChange(binding.getValue(), null, null);
	}

	public final void unbind() {
		if (binding != null) {
			binding.removeListener(this);
			binding = null;
		}
	}

	public void setText(String value) {
		if (text == null || !text.equals(value)) {
			text = value;
			invalidate();
		}
	}

	protected final void setValueAndNotify(float value, Object sender) {
		// Clamps to 0..1; for example, 1.4 is stored as 1, and fromNormalized(1) is sent.
		if (value > 1) {
			value = 1;
		} else if (value < 0) {
			value = 0;
		}
		this.value = value;
		if (binding != null) {
			binding.update(valueFormat.fromNormalized(value), sender);
		}
	}
}
