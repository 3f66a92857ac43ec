package com.valtanix.xair.core.data;

import com.valtanix.xair.core.data.binding.ValueNode;
import app.config.io.StateBundle;

/**
 * Six nodes with no address, starting at true, false, 0, 0, false and false. Only masterBus can be
 * reassigned.
 */
public final class MixBuses {
    public final ValueNode primaryBus = new ValueNode(null, true);
    public final ValueNode secondaryBus = new ValueNode(null, false);
    public final ValueNode tertiaryBus = new ValueNode(null, 0);
    public final ValueNode quaternaryBus = new ValueNode(null, 0);
    public ValueNode masterBus = new ValueNode(null, false);
    public final ValueNode masterNode = new ValueNode(null, false);
    public final StateBundle helper = new StateBundle();
}
