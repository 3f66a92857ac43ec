package com.valtanix.xair.core.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;

import com.valtanix.xair.core.IdRes;
import com.valtanix.xair.core.LayoutRes;
import com.valtanix.xair.core.data.binding.ChangeListener;
import com.valtanix.xair.core.data.binding.Node;
import com.valtanix.xair.core.data.param.Param;

/**
 * The title reads "title: formatted value" and follows the binding. The listener is added in the
 * constructor and removed in onStop.
 */
public final class FaderPopupDialog extends Dialog implements ChangeListener {
	// UI elements, title and parameter formatting
	private HorizontalFader fader;
	private String title;
	private Param valueFormat;

	// Data node backing the fader value
	private Node binding;

	public FaderPopupDialog(Context context, String title, Node binding, Param valueFormat) {
		super(context);
		this.title = title;
		this.valueFormat = valueFormat;

		// Add listener to binding to respond on value changes
		this.binding = binding;
		// Registered at construction, before onCreate, and the title is set right away.
		binding.addListener(this, true);
		// The binding's value must be a Float, or the cast throws ClassCastException.
		updateTitle((Float) binding.getValue());
	}

	@Override
	protected final void onCreate(Bundle savedInstanceState) {
		setContentView(LayoutRes.layout_faderpopup);
		getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		setCancelable(true);
		fader = (HorizontalFader) findViewById(IdRes.FaderControl00);
		fader.bind(binding, valueFormat);
	}

	@Override
	protected final void onStop() {
		// Unregister from binding and unbind fader
		binding.removeListener(this);
		fader.unbind();
	}

	@Override
	public final void onChange(Object value, Object initiator, Object node) {
		// Update dialog title on value change
		Float nval = (Float) value;
		updateTitle(nval);
	}

	// Updates dialog title with formatted value
	private void updateTitle(Float nval) {
		// With no valueFormat, the title stays as it was.
		if (valueFormat != null) {
			float fmtVal = valueFormat.clampValue(nval.floatValue());
			String value = valueFormat.formatValue(fmtVal);
			// E.g. title "Gain" with a formatted value gives "Gain: " followed by that value.
			setTitle(title + ": " + value);
		}
	}
}
