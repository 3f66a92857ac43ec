package com.valtanix.xair.core.surface.controls2;

import android.graphics.Paint;

import com.valtanix.xair.core.data.binding.ChangeListener;
import com.valtanix.xair.core.data.binding.ValueNode;
import com.valtanix.xair.core.data.model.LabelTable;
import com.valtanix.xair.core.data.model.PaintLabel;
import com.valtanix.xair.core.surface.backend.BaseSurface;

/**
 * Button that shows the label and colors of the table entry selected by
 * a bound index.
 */
public final class ChannelSelector extends ChannelButton
		implements ChangeListener {

    private ValueNode dataSource;
    private LabelTable itemTable;
    
    /** Constructor.
     * @param surface Surface IGC.
     * @param text Button text.
     */
    public ChannelSelector(final BaseSurface surface, final String text, final int index) {
        super(surface, text, index);
    }

    /** Initialize control for data.
     * @param source Data provider.
     * @param labels Table of channel labels.
     */
    public final void bind(final ValueNode source, final LabelTable labels) {
        // source must be non-null, and its value must be an Integer within the range of
        // labels.entries.
        enabled = true;
        itemTable = labels;
        dataSource = source;
        source.addListener(this, true);
        final Integer cx = (Integer) source.getValue();
        applyIndex(cx);
    }

    /** Configure control to display channel at index. */
    private void applyIndex(final Integer cx) {
    	// cx must be a valid index into entries. A null value fails when it is unboxed.
    	final PaintLabel item = itemTable.entries[cx];
		// Set text color and label.
        fillPaint = item.fillPaint;
        // The text paint is copied because setText leads to layoutText, which resizes it. The fill
        // paint is used as is.
        textPaint = new Paint(item.strokePaint);
        // setText relayouts, so the new label is fitted with the new paint.
        setText(item.label);
    }

	/** {@inheritDoc} */
    @Override
    public final void clearData() {
        if (dataSource != null) {
            dataSource.removeListener(this);
            dataSource = null;
        }
    }

	@Override
	public final void onChange(final Object value, final Object initiator, final Object node) {
		// Every change reapplies the whole table entry, colors and label.
		applyIndex((Integer) value);
	}

}
