/*
 * Formats an integer count of seconds from a source node as hours, minutes and seconds joined by
 * colons, with an optional leading minus sign. The text starts empty and is refreshed on each
 * source change. The source subscription is held only while this node has listeners.
 */
package com.valtanix.xair.core.data.b.binding;

import com.valtanix.xair.core.data.binding.ChangeListener;
import com.valtanix.xair.core.data.binding.ValueNode;
import com.valtanix.xair.core.data.format.ValueFormat;

public final class TimeFormatter extends ValueNode implements ChangeListener {
    private final ValueNode source  ;
    private final boolean   negative;

    @Override
    public final void onChange(Object value, Object origin, Object changedNode) {
        int t = (int) value;

        int seconds = t % 60;
        int minutes = t / 60 % 60;
        // Hours wrap at 24: 3725 gives 1, 2 and 5, and 90000 gives 1, 0 and 0.
        int hours   = t / 3600 % 24;

        String s = ValueFormat.formatTwoDigits(hours) + ":" +
                    ValueFormat.formatTwoDigits(minutes) + ":" +
                    ValueFormat.formatTwoDigits(seconds);
        // The sign comes only from the negative flag, not from the value.
        this.update((this.negative) ? ("-" + s) : s, origin);
    }

    public TimeFormatter(ValueNode source) {
        this(source, false);
    }

    public TimeFormatter(ValueNode source, boolean negative) {
        super(null, "");

        this.source   = source;
        this.negative = negative;
    }

    @Override
    public final void addListener(ChangeListener listener, boolean extraValue) {
        if (this.listeners.size() == 0)
            this.source.addListener(this, extraValue);

        super.addListener(listener, extraValue);
    }

    @Override
    public final void clearListeners() {
        super.clearListeners();
        this.source.removeListener(this);
    }

    @Override
    public final void removeListener(ChangeListener listener) {
        super.removeListener(listener);

        if (this.listeners.size() == 0)
            this.source.removeListener(this);
    }    
}
