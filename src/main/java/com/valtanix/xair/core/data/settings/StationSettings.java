/*
 * Models the station-mode network preferences under /-prefs/is: security, SSID and key, a mode,
 * and four octet nodes each for address, mask and gateway. Each node is registered with the
 * MixClient as a pending node right after it is created. Text nodes start empty and numeric ones
 * start at 0.
 */
package com.valtanix.xair.core.data.settings;

import com.valtanix.xair.core.data.binding.ValueNode;
import com.valtanix.xair.core.data.sync.MixClient;

public final class StationSettings {
    public ValueNode gatewayOctet0;
    public ValueNode gatewayOctet1;
    public ValueNode gatewayOctet2;
    public ValueNode gatewayOctet3;
    public ValueNode ipOctet0;
    public ValueNode ipOctet1;
    public ValueNode ipOctet2;
    public ValueNode ipOctet3;
    public ValueNode key;
    public ValueNode maskOctet0;
    public ValueNode maskOctet1;
    public ValueNode maskOctet2;
    public ValueNode maskOctet3;
    public ValueNode mode;
    /**
     * Created by the field initializer before the constructor runs, so it can be the first node
     * registered.
     */
    public ValueNode security = new ValueNode("/-prefs/is/security", 0);
    public ValueNode ssid;

    public StationSettings(MixClient mixClient) {
        mixClient.addPendingNode(this.security);
        this.ssid = new ValueNode("/-prefs/is/ssid", "");
        mixClient.addPendingNode(this.ssid);
        this.key = new ValueNode("/-prefs/is/key", "");
        mixClient.addPendingNode(this.key);
        // Unlike the LAN group, the mode node here is registered after the credentials rather than
        // first.
        this.mode = new ValueNode("/-prefs/is/mode", 0);
        mixClient.addPendingNode(this.mode);
        // The address, mask and gateway octets follow, each from /0 to /3, mirroring the LAN
        // layout under a different prefix.
        this.ipOctet0 = new ValueNode("/-prefs/is/addr/0", 0);
        mixClient.addPendingNode(this.ipOctet0);
        this.ipOctet1 = new ValueNode("/-prefs/is/addr/1", 0);
        mixClient.addPendingNode(this.ipOctet1);
        this.ipOctet2 = new ValueNode("/-prefs/is/addr/2", 0);
        mixClient.addPendingNode(this.ipOctet2);
        this.ipOctet3 = new ValueNode("/-prefs/is/addr/3", 0);
        mixClient.addPendingNode(this.ipOctet3);
        this.maskOctet0 = new ValueNode("/-prefs/is/mask/0", 0);
        mixClient.addPendingNode(this.maskOctet0);
        this.maskOctet1 = new ValueNode("/-prefs/is/mask/1", 0);
        mixClient.addPendingNode(this.maskOctet1);
        this.maskOctet2 = new ValueNode("/-prefs/is/mask/2", 0);
        mixClient.addPendingNode(this.maskOctet2);
        this.maskOctet3 = new ValueNode("/-prefs/is/mask/3", 0);
        mixClient.addPendingNode(this.maskOctet3);
        this.gatewayOctet0 = new ValueNode("/-prefs/is/gateway/0", 0);
        mixClient.addPendingNode(this.gatewayOctet0);
        this.gatewayOctet1 = new ValueNode("/-prefs/is/gateway/1", 0);
        mixClient.addPendingNode(this.gatewayOctet1);
        this.gatewayOctet2 = new ValueNode("/-prefs/is/gateway/2", 0);
        mixClient.addPendingNode(this.gatewayOctet2);
        this.gatewayOctet3 = new ValueNode("/-prefs/is/gateway/3", 0);
        mixClient.addPendingNode(this.gatewayOctet3);
    }
}
