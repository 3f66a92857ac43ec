/*
 * Dialog click handler that turns the tapped item index into a filter-type value and passes it,
 * with the selector, to the selector's filterType.
 */
package com.valtanix.xair.core.surface.eq;

import android.content.DialogInterface;

final class PickerListener implements DialogInterface.OnClickListener {
    final FilterTypeSelector owner;

    PickerListener(FilterTypeSelector selector) {
        owner = selector;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (owner.filterType != null) {
            // The index is reversed, so item 0 sends 5 and item 5 sends 0.
            owner.filterType.update(Integer.valueOf(5 - which), owner);
        }
    }
}
