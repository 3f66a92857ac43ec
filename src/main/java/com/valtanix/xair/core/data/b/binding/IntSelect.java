/*
 * Presents, as a boolean node, whether an integer source node equals one chosen value; since the
 * source holds one value at a time, at most one of several instances with different expected
 * values reads true. Writing true stores expected in the source, and writing false changes
 * nothing. Listeners get a Boolean with a null node whenever the source changes, and the source
 * subscription lives only while listeners exist.
 */
package com.valtanix.xair.core.data.b.binding;

import android.os.Handler;

import com.valtanix.xair.core.data.binding.ChangeListener;
import com.valtanix.xair.core.data.binding.Node;
import com.valtanix.xair.core.data.binding.ValueNode;
import com.valtanix.xair.core.data.osc.OscValue;

import java.util.ArrayList;
import java.util.List;

public final class IntSelect implements Node, ChangeListener {
    protected final List         listeners;
    private ValueNode source;
    /**
     * The source value that this node selects and reads as true.
     */
    private int          expected;

    @Override
    public final void update(Object value, Object origin) {
        boolean state = (boolean) ((boolean) value);
        // Deselecting has no value of its own to write, so the source changes only when some
        // selection is made.
        if (!state)
            return;

        this.source.update((Integer) this.expected, origin);
    }

    @Override
    public final void onChange(Object value, Object origin, Object changedNode) {
        boolean match = this.isSelected();
        for (int i = 0; i < this.listeners.size(); i++)
            ((com.valtanix.xair.core.data.binding.ChangeListener) this.listeners.get(i)).onChange(match, origin, null);
    }

    @Override
    public final Object getValue() {
        return this.isSelected();
    }
        
    public IntSelect(ValueNode source, int expected) {
        this.listeners = new ArrayList();
        this.expected  = 0;
        this.expected  = expected;
        this.source    = source;
    }

    @Override
    public final String getAddress() {
        return null;
    }

    @Override
    public final void receive(OscValue osc, Handler handler) {
        
    }

    @Override
    public final void parseReply(OscValue osc, Handler handler) {
        
    }

    @Override
    public final byte[] toBytes() {
        return new byte[0];
    }

    private Boolean isSelected() {
        // With expected 2, a source at 2 reads true and a source at 3 reads false.
        return (int)((int) this.source.getValue()) == this.expected;
    }

    @Override
    public final void addListener(ChangeListener listener, boolean notifyNow) {
        if (this.listeners.size() == 0)
            this.source.addListener(this, notifyNow);

        this.listeners.add(listener);
    }

    @Override
    public final void removeListener(ChangeListener listener) {
        this.listeners.remove(listener);

        if (this.listeners.size() == 0)
            this.source.removeListener(this);
    }
}
