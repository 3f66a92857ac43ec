/*
 * Presents a float source node as an on/off boolean node. Writing true stores trueValue in the
 * source and writing false stores 0. Reading or notifying reports true only while the source holds
 * exactly trueValue. The source subscription is taken up with the first listener and dropped with
 * the last, and each source change reaches every listener as a Boolean with a null node.
 */
package com.valtanix.xair.core.data.b.binding;

import android.os.Handler;

import com.valtanix.xair.core.data.binding.ChangeListener;
import com.valtanix.xair.core.data.binding.Node;
import com.valtanix.xair.core.data.binding.ValueNode;
import com.valtanix.xair.core.data.osc.OscValue;

import java.util.ArrayList;
import java.util.List;

public final class BoolToFloat implements Node, ChangeListener {
    protected           List         listeners = new ArrayList();
    /**
     * Value written for true and matched on read; the second constructor replaces it.
     */
    private             float        trueValue = 1.0F;
    private ValueNode source    ;

    @Override
    public final void update(Object value, Object origin) {
        boolean state = (boolean) ((boolean) value);
        this.source.update((state) ? this.trueValue : 0.0F , origin);
    }

    @Override
    public final void onChange(Object value, Object origin, Object node) {
        boolean match = this.isMatch();
        for (ChangeListener listener : ((List<ChangeListener>) this.listeners))
            listener.onChange(match, origin, null);
    }
        
    @Override
    public final Object getValue() {
        return this.isMatch();
    }

    public BoolToFloat(ValueNode source) {
        this.source = source;
    }

    public BoolToFloat(ValueNode source, float trueValue) {
        this.source = source;
        this.trueValue = trueValue;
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

    private Boolean isMatch() {
        // Exact float comparison: with trueValue 1.0, a source at 0.5 reads false just as 0 does,
        // so any in-between value counts as off.
        return (float)((float) this.source.getValue()) == this.trueValue;
    }

    @Override
    public final void addListener(ChangeListener listener, boolean notifyNow) {
        // One source subscription serves all listeners of this node.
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
