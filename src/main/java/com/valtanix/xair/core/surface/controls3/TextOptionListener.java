/*
 * Maps a selected option index to its string in the owner's options array and shows it as the
 * slider's bottom label through setLabel, which also recenters it. The index must fall within the
 * array.
 */
package com.valtanix.xair.core.surface.controls3;

import com.valtanix.xair.core.data.binding.ChangeListener;

final class TextOptionListener implements ChangeListener {
    final TextSliderSurface owner;

    private TextOptionListener(TextSliderSurface owner) {
        this.owner = owner;
    }

    TextOptionListener(TextSliderSurface owner, byte unused) {
        this(owner);
    }

    @Override
    public final void onChange(Object value, Object source, Object extra) {
        this.onOptionSelected((Integer) value);
    }

    public final void onOptionSelected(Integer index) {
        String option = this.owner.options[index];
        this.owner.setLabel(option);
    }
}
