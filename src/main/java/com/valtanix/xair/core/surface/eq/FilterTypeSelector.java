/*
 * Makes a text button that mirrors a filter-type node. bindFilterType registers the button as a
 * listener and shows the current type, each change rewrites the label from the integer code, and
 * clearData unregisters it. onIndexSelected opens a list dialog whose choice goes to a
 * PickerListener, then notifies listener with index 0.
 */
package com.valtanix.xair.core.surface.eq;

import android.app.AlertDialog;

import com.valtanix.xair.core.data.binding.ChangeListener;
import com.valtanix.xair.core.data.binding.Node;
import com.valtanix.xair.core.surface.backend.BaseSurface;
import com.valtanix.xair.core.surface.controls2.AbstractTextButton;
import com.valtanix.xair.core.surface.listener.IndexListener;

public final class FilterTypeSelector extends AbstractTextButton implements ChangeListener {
	Node filterType;
	public IndexListener listener;

	@Override
	public final void onChange(Object value, Object initiator, Object node) {
		showFilterType((Integer)value, initiator);
	}

	public FilterTypeSelector(BaseSurface surface) {
		super(surface, "");
		enabled = false;
	}

	public final void bindFilterType(Node src) {
		if (src == null) {
			enabled = false;
		}
		else {
			enabled = true;

			filterType = src;
			src.addListener(this, true);

			showFilterType((Integer) src.getValue(), null);
		}
	}

	private void showFilterType(Integer type, Object arg) {
		// Codes outside 0 to 5 keep the previous text.
		switch (type) {
			case 0:
				setText("Low-Cut");
				break;

			case 1:
				setText("Low-Shlf");
				break;

			case 2:
				setText("PEQ");
				break;

			case 3:
				setText("VEQ");
				break;

			case 4:
				setText("Hi-Shlf");
				break;

			case 5:
				setText("Hi-Cut");
				break;

			default:
				break;
		}

		// Skips the repaint only for changes this button made itself; bindFilterType passes null,
		// so the first label is always painted.
		if (arg != this) {
			invalidate();
		}
	}

	@Override
	public final void clearData() {
		if (filterType != null) {
			filterType.removeListener(this);
		}
	}

	@Override
	public final void onIndexSelected(int index) {
		// Listed in reverse order of the type codes used in showFilterType.
		final String[] FILTER_LABELS = { "Hi-Cut", "Hi-Shlf", "VEQ", "PEQ", "Low-Shlf", "Low-Cut" };

		new AlertDialog.Builder(surface.getContext())
				.setTitle("PEQ type")
				.setItems(FILTER_LABELS, new PickerListener(this))
				.setCancelable(true)
				.show();

		if (listener != null) {
			listener.onIndexSelected(0);
		}
	}
}
