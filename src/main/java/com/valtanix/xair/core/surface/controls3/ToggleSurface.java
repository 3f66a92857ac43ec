/*
 * A boxed label that shows the Boolean state of a bound ValueNode through setStyle, updated on
 * every change notification. Binding null disables the control; clearData detaches the listener.
 */
package com.valtanix.xair.core.surface.controls3;

import com.valtanix.xair.core.data.binding.ChangeListener;
import com.valtanix.xair.core.data.binding.ValueNode;
import com.valtanix.xair.core.surface.backend.BaseSurface;
import com.valtanix.xair.core.surface.controls2.BoxedLabel;

public final class ToggleSurface extends BoxedLabel implements ChangeListener {
    private ValueNode source;

    @Override
    public final void onChange(Object value, Object source, Object extra) {
        this.onStateChanged((Boolean) value, source);
    }

    public ToggleSurface(BaseSurface surface) {
        super(surface);
    }

    public final void bindSource(ValueNode valueNode) {
        if (valueNode != null) {
            this.enabled = true;
            this.source = valueNode;
            this.source.addListener(this, true);
            // Shows the current state at once; the null origin keeps it from being filtered out.
            this.onStateChanged((Boolean) this.source.getValue(), null);
        } else {
            this.enabled = false;
        }

    }

    private void onStateChanged(Boolean newState, Object origin) {
        // Notifications whose source is this control are skipped.
        if (origin != this) {
            this.setStyle(newState);
        }

    }

    @Override
    public final void clearData() {
        if (this.source != null) {
            this.source.removeListener(this);
            this.source = null;
        }

    }
}
