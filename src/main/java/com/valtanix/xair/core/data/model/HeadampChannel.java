/*
 * Holds one headamp input's gain node and optional phantom node, both addressed under a prefix
 * built from the channel number; the second constructor wraps an existing gain node and has no
 * phantom node.
 */
package com.valtanix.xair.core.data.model;

import com.valtanix.xair.core.data.binding.ValueNode;
import com.valtanix.xair.core.data.format.ValueFormat;
import com.valtanix.xair.core.data.sync.MixClient;

public final class HeadampChannel {
    public ValueNode gain;
    public ValueNode phantom;

    public HeadampChannel(MixClient client, int channelNumber, boolean phantomPower) {
        // channelNumber is zero-based here, so channel 0 is formatted as 1 in the address.
        String prefix = "/headamp/" + ValueFormat.formatTwoDigits(channelNumber + 1);
        this.gain = new ValueNode(prefix + "/gain", Float.valueOf(0.0f));
        client.addPendingNode(this.gain);
        if (phantomPower) {
            this.phantom = new ValueNode(prefix + "/phantom", Boolean.valueOf(false));
            client.addPendingNode(this.phantom);
            return;
        }
        // Without phantomPower no phantom node exists. Callers must check for null.
        this.phantom = null;
    }

    /**
     * The wrapped node becomes gain without being registered with any client, and phantom stays
     * null.
     */
    public HeadampChannel(ValueNode valueNode) {
        this.gain = valueNode;
        this.phantom = null;
    }
}
