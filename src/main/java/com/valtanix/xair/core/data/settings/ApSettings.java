/*
 * Creates the access-point preference nodes for security, SSID, key and channel, each with its own
 * default. Each node is registered with the MixClient as a pending node, in that order.
 */
package com.valtanix.xair.core.data.settings;

import com.valtanix.xair.core.data.binding.ValueNode;
import com.valtanix.xair.core.data.sync.MixClient;

public final class ApSettings {
    public ValueNode channel;
    public ValueNode key;
    public ValueNode security = new ValueNode("/-prefs/ap/security", 0);
    public ValueNode ssid;

    public ApSettings(MixClient mixClient) {
        mixClient.addPendingNode(this.security);
        this.ssid = new ValueNode("/-prefs/ap/ssid", "contoso");
        mixClient.addPendingNode(this.ssid);
        this.key = new ValueNode("/-prefs/ap/key", "");
        mixClient.addPendingNode(this.key);
        this.channel = new ValueNode("/-prefs/ap/channel", 1);
        mixClient.addPendingNode(this.channel);
    }
}
