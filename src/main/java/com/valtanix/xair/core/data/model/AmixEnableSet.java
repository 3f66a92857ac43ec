/*
 * Creates Boolean value nodes for the X and Y amixenable config addresses, both starting false,
 * and registers each with the client as pending.
 */
package com.valtanix.xair.core.data.model;

import com.valtanix.xair.core.data.binding.ValueNode;
import com.valtanix.xair.core.data.sync.MixClient;

public final class AmixEnableSet {
    public ValueNode amixEnableX;
    public ValueNode amixEnableY;

    public AmixEnableSet(MixClient client) {
        this.amixEnableY = new ValueNode("/config/amixenable/Y", Boolean.valueOf(false));
        client.addPendingNode(this.amixEnableY);
        this.amixEnableX = new ValueNode("/config/amixenable/X", Boolean.valueOf(false));
        client.addPendingNode(this.amixEnableX);
    }
}
