package com.valtanix.xair.core.data;

import com.valtanix.xair.core.data.binding.ValueNode;
import app.config.io.StateBundle;

/**
 * Six nodes with no address, starting at true, false, 0, 0, false and false. Only expertMode can be
 * reassigned.
 */
public final class MixBuses {
    public final ValueNode primaryBus = new ValueNode(null, true);
    public final ValueNode fineMode = new ValueNode(null, false);
    public final ValueNode selectedChannel = new ValueNode(null, 0);
    public final ValueNode currentPageId = new ValueNode(null, 0);
    public ValueNode expertMode = new ValueNode(null, false);
    public final ValueNode muteLock = new ValueNode(null, false);
    public final StateBundle helper = new StateBundle();
}
