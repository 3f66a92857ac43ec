/*
 * Exposes the last slash-separated segment of a string source node as its own value, recomputed on
 * every source change. The source subscription is held only while this node has listeners.
 */
package com.valtanix.xair.core.data.b.binding;

import com.valtanix.xair.core.data.binding.ChangeListener;
import com.valtanix.xair.core.data.binding.ValueNode;

public final class PathLabel extends ValueNode implements ChangeListener {
    private final ValueNode source;

    @Override
    public final void onChange(Object value, Object origin, Object changedNode)  {
        this.updateFromPath((String) value);
    }

    public PathLabel(ValueNode source) {
        super(null, "");

        this.source = source;
        // The initial value is computed here without subscribing; the subscription waits for the
        // first listener.
        this.updateFromPath((String) source.getValue());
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

    private void updateFromPath(String path) {
        String[] atoms = path.split("/");
        // String.split drops trailing empty parts: "/ch/01/mix" and "/ch/01/mix/" both give "mix",
        // while "/" gives an empty array and so the empty string.
        this.update(atoms.length == 0 ? "" : atoms[atoms.length - 1], null);
    }      
}
