/*
 * Models the wired LAN preferences as one mode node plus four nodes each for address, subnet mask
 * and gateway, one per octet at paths ending /0 to /3. Every node starts at 0 and is registered
 * with the MixClient as a pending node right after it is created.
 */
package com.valtanix.xair.core.data.settings;

import com.valtanix.xair.core.data.binding.ValueNode;
import com.valtanix.xair.core.data.sync.MixClient;

public final class LanSettings {
    public ValueNode gatewayOctet0;
    public ValueNode gatewayOctet1;
    public ValueNode gatewayOctet2;
    public ValueNode gatewayOctet3;
    public ValueNode ipOctet0;
    public ValueNode ipOctet1;
    public ValueNode ipOctet2;
    public ValueNode ipOctet3;
    public ValueNode maskOctet0;
    public ValueNode maskOctet1;
    public ValueNode maskOctet2;
    public ValueNode maskOctet3;
    /**
     * Built by the field initializer, which runs before the constructor body, so the node exists
     * when it is registered first.
     */
    public ValueNode mode = new ValueNode("/-prefs/lan/mode", 0);

    public LanSettings(MixClient mixClient) {
        mixClient.addPendingNode(this.mode);
        // Registration order is mode, then address, mask and gateway, each from octet 0 to octet
        // 3.
        this.ipOctet0 = new ValueNode("/-prefs/lan/addr/0", 0);
        mixClient.addPendingNode(this.ipOctet0);
        this.ipOctet1 = new ValueNode("/-prefs/lan/addr/1", 0);
        mixClient.addPendingNode(this.ipOctet1);
        this.ipOctet2 = new ValueNode("/-prefs/lan/addr/2", 0);
        mixClient.addPendingNode(this.ipOctet2);
        this.ipOctet3 = new ValueNode("/-prefs/lan/addr/3", 0);
        mixClient.addPendingNode(this.ipOctet3);
        this.maskOctet0 = new ValueNode("/-prefs/lan/mask/0", 0);
        mixClient.addPendingNode(this.maskOctet0);
        this.maskOctet1 = new ValueNode("/-prefs/lan/mask/1", 0);
        mixClient.addPendingNode(this.maskOctet1);
        this.maskOctet2 = new ValueNode("/-prefs/lan/mask/2", 0);
        mixClient.addPendingNode(this.maskOctet2);
        this.maskOctet3 = new ValueNode("/-prefs/lan/mask/3", 0);
        mixClient.addPendingNode(this.maskOctet3);
        this.gatewayOctet0 = new ValueNode("/-prefs/lan/gateway/0", 0);
        mixClient.addPendingNode(this.gatewayOctet0);
        this.gatewayOctet1 = new ValueNode("/-prefs/lan/gateway/1", 0);
        mixClient.addPendingNode(this.gatewayOctet1);
        this.gatewayOctet2 = new ValueNode("/-prefs/lan/gateway/2", 0);
        mixClient.addPendingNode(this.gatewayOctet2);
        this.gatewayOctet3 = new ValueNode("/-prefs/lan/gateway/3", 0);
        mixClient.addPendingNode(this.gatewayOctet3);
    }
}
