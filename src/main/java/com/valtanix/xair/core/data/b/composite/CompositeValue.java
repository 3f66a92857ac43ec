/*
 * Base for nodes whose value is derived from a list of child nodes. Subclasses recompute the value
 * in onChange and push a written value down in propagateValue. Each child is subscribed when it is
 * added and unsubscribed when it is removed.
 */
package com.valtanix.xair.core.data.b.composite;

import com.valtanix.xair.core.data.binding.ChangeListener;
import com.valtanix.xair.core.data.binding.ValueNode;

import java.util.ArrayList;
import java.util.List;

public abstract class CompositeValue extends ValueNode implements ChangeListener {
    protected final List children;

    public CompositeValue(Object defaultValue) {
        super(null, defaultValue);

        this.children = new ArrayList();
    }

    public void addChild(ValueNode node) {
        if (node != null) {
            this.children.add(node);
            // The child is subscribed without immediate notification, so the recompute that
            // follows is what takes it into account; its null arguments pass the subclasses'
            // origin check.
            node.addListener(this, false);

            // recalculate
            this.onChange(null, null, null);
        }
    }

    public void removeChild(int index) {
        ((ValueNode) this.children.remove(index)).removeListener(this);
    }

    public void detachAll() {
        for (ValueNode node : ((List<ValueNode>) this.children))
            node.removeListener(this);

        this.children.clear();
    }

    @Override
    public final void update(Object value, Object origin) {
        // An origin of this marks a recomputed value, which is stored without being pushed back
        // down.
        if (origin != this)
            this.propagateValue(value);

        this.value = value;
        this.notifyListeners(origin);
    }

    protected abstract void propagateValue(Object value);
}
