/*
 * Groups RTA state. Source, position, decay time and detector nodes are created at their addresses
 * and registered with the client as pending. Spectrum and enabled have null addresses and are not
 * registered.
 */
package com.valtanix.xair.core.data.model;

import com.valtanix.xair.core.data.binding.Node;
import com.valtanix.xair.core.data.binding.ValueNode;
import com.valtanix.xair.core.data.sync.MixClient;

public final class RtaSettings {
    public ValueNode detector;
    public ValueNode enabled;
    public ValueNode position;
    public ValueNode spectrum;
    public ValueNode source;
    public Node decayTime;

    public RtaSettings(MixClient client) {
        // Spectrum starts as a 100-element float array, all zeros.
        this.spectrum = new ValueNode(null, new float[100]);
        this.source = new ValueNode("/-stat/rta/source", Integer.valueOf(0));
        client.addPendingNode(this.source);
        this.position = new ValueNode("/-stat/rta/pos", Boolean.valueOf(false));
        client.addPendingNode(this.position);
        this.decayTime = new ValueNode("/-prefs/rta/decay", Float.valueOf(0.0f));
        client.addPendingNode(this.decayTime);
        this.detector = new ValueNode("/-prefs/rta/det", Integer.valueOf(0));
        client.addPendingNode(this.detector);
        // Enabled starts true, unlike position, the other Boolean node here.
        this.enabled = new ValueNode(null, Boolean.valueOf(true));
    }
}
