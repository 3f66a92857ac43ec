/*
 * Presents an integer source node as a float node. Writes are cast down to int before they reach
 * the source, and reads and change notifications convert the source's int to a Float. It
 * subscribes to the source only while it has listeners of its own, and it passes a null node to
 * them.
 */
package com.valtanix.xair.core.data.b.binding;

import android.os.Handler;

import com.valtanix.xair.core.data.binding.ChangeListener;
import com.valtanix.xair.core.data.binding.Node;
import com.valtanix.xair.core.data.binding.ValueNode;
import com.valtanix.xair.core.data.osc.OscValue;

import java.util.ArrayList;
import java.util.List;

public final class IntFloatConverter implements Node, ChangeListener {
    protected final List listeners;
    private ValueNode source;

    @Override
    public final void update(Object value, Object origin) {
        float val = (float) ((float) value);
        // The cast truncates toward zero: 2.9 writes 2 and -1.7 writes -1; NaN becomes 0, and
        // values beyond the int range clamp to its limits.
        this.source.update((Integer) (int) val, origin);
    }

    @Override
    public final void onChange(Object value, Object origin, Object changedNode) {
        float val = this.toFloat();
        for (int i = 0; i < this.listeners.size(); i++)
            ((com.valtanix.xair.core.data.binding.ChangeListener) this.listeners.get(i)).onChange(val, origin, null);
    }

    @Override
    public final Object getValue() {
        return this.toFloat();
    }

    public IntFloatConverter(ValueNode source) {
        this.listeners = new ArrayList();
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

    private Float toFloat() {
        // Ints beyond 16777216 in magnitude may round when widened to float.
        return (Float)((float) ((int)((int) this.source.getValue())));
    }

    @Override
    public final void addListener(ChangeListener listener, boolean notifyNow) {
        if (this.listeners.size() == 0)
            this.source.addListener(this, notifyNow);

        this.listeners.add(listener);
    }

    @Override
    public final void removeListener(ChangeListener listener) {
        // Dropping the last listener also drops the source subscription.
        this.listeners.remove(listener);

        if (this.listeners.size() == 0)
            this.source.removeListener(this);
    }    
}
