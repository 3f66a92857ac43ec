package com.valtanix.xair.core.surface.controls;

import android.content.DialogInterface;

/**
 * Click listener attached to a {@link android.app.AlertDialog} item.
 * On each item click, writes the corresponding option value back to the bound
 * {@link com.valtanix.xair.core.data.binding.ValueNode}.
 */
final class ChoiceClickListener implements DialogInterface.OnClickListener {

	/** Back-reference to the owning selector surface. */
	final ListSelector owner;

	/**
	 * @param surface the owning {@link ListSelector}
	 */
	ChoiceClickListener(ListSelector surface) {
		this.owner = surface;
	}

	/**
	 * Resolves the selected item to a value.
	 * If {@code optionValues} is set, the value is {@code optionValues[which]};
	 * otherwise {@code which} is used directly.
	 * On a non-null bound {@code ValueNode}, calls {@code update(value, this)}.
	 *
	 * @param dialog the dialog that fired the click
	 * @param which  zero-based index of the clicked item
	 */
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// An unbound selector ignores clicks, and no value is written.
		if (owner.binding != null) {
			// Without optionValues the item position is the value, so item 2 writes 2. With
			// optionValues {0, 5, 10}, item 2 writes 10.
			int resolvedValue = owner.optionValues != null
					? owner.optionValues[which]
					: which;
			// This listener is passed as the source of the write.
			owner.binding.update(Integer.valueOf(resolvedValue), this);
		}
	}
}
