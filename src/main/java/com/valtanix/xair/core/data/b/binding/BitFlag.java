/*
 * Presents one bit of an integer source node as a boolean node. Writing true or false through
 * update does a read-modify-write on the source, and reading or notifying reports whether the bit
 * is set. The source subscription is held only while this node has listeners of its own. Each
 * change from the source is passed to every listener as a Boolean, with a null node argument.
 */
package com.valtanix.xair.core.data.b.binding;

import android.os.Handler;

import com.valtanix.xair.core.data.binding.ChangeListener;
import com.valtanix.xair.core.data.binding.Node;
import com.valtanix.xair.core.data.binding.ValueNode;
import com.valtanix.xair.core.data.osc.OscValue;

import java.util.ArrayList;
import java.util.List;

public final class BitFlag implements Node, ChangeListener {
    /**
     * Downstream ChangeListeners; whether this list is empty decides when the source subscription
     * is taken up and when it is dropped.
     */
    protected    List         listeners;
    public       boolean      exclusive;

    private ValueNode source;
    private int          bit;

    @Override
    public final void update(Object value, Object origin) {
        // The value must be a Boolean; anything else fails the cast, and null fails the unboxing.
        boolean val = (boolean) ((boolean) value);

        // When exclusive is set, true replaces the whole value with this bit alone and clears all
        // the others. False still clears only this bit.
        if (this.exclusive) {
            if (val) {
                int mask = 1<< this.bit;
                this.source.update((Integer) mask, origin);
                return;
            }
        }

        // Other bits are kept: with source 5 and bit 1, true writes 7; with bit 0, false writes 4.
        if (val)
            this.source.update((Integer)(((int) ((int) this.source.getValue())) | 1<< this.bit), origin);
        else
            this.source.update((Integer)(((int) ((int) this.source.getValue())) & ~(1<< this.bit)), origin);
    }

    @Override
    public final void onChange(Object value, Object origin, Object changedNode) {
        boolean match = this.isBitSet();
        for (int i = 0; i < this.listeners.size(); i++)
            ((com.valtanix.xair.core.data.binding.ChangeListener) this.listeners.get(i)).onChange(match, origin, null);
    }

    @Override
    public final Object getValue() {
        return this.isBitSet();
    }

    public BitFlag(ValueNode source, int bit) {
        this.listeners = new ArrayList();
        this.exclusive = false;
        this.source    = source;
        this.bit       = bit;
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

    private Boolean isBitSet() {
        // Java shifts use only the low five bits of bit, so bit 3 tests mask 8: a source of 12
        // reads true and a source of 4 reads false.
        return ((int)((int) this.source.getValue()) & 1<< this.bit) != 0;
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
