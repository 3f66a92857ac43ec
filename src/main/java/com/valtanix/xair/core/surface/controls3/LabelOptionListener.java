/*
 * Applies a selected option index to a LongPressLabelSurface. The index picks a PaintLabel from
 * the owner's table. Its fill paint becomes the background and its stroke paint seeds the text
 * paint, and then the text is resized and laid out again.
 */
package com.valtanix.xair.core.surface.controls3;

import android.text.TextPaint;

import com.valtanix.xair.core.data.binding.ChangeListener;
import com.valtanix.xair.core.data.model.PaintLabel;

final class LabelOptionListener implements ChangeListener {
    final LongPressLabelSurface owner;

    private LabelOptionListener(LongPressLabelSurface owner) {
        this.owner = owner;
    }

    LabelOptionListener(LongPressLabelSurface owner, byte unused) {
        this(owner);
    }

    @Override
    public final void onChange(Object value, Object source, Object extra) {
        this.onOptionSelected((Integer) value);
    }

    public final void onOptionSelected(Integer index) {
        PaintLabel entry = this.owner.options.entries[index];
        this.owner.backgroundPaint = entry.fillPaint;
        // A copy is made because updateTextSize sets the size on this paint, so the table entry's
        // own paint is left untouched.
        this.owner.textPaint = new TextPaint(entry.strokePaint);
        this.owner.updateTextSize();
    }
}
