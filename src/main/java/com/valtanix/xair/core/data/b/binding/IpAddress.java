/*
 * Keeps a dotted IPv4 string in step with four octet nodes, in both directions. Octet changes
 * rebuild the string through publishAddress. A string written with update is split and checked,
 * and only a valid one is written back into the octets before it is stored. Writes whose origin is
 * this node are stored as given, and all others are parsed. The constructor subscribes to the
 * octets at once, and those subscriptions are dropped and taken up again as this node's own
 * listeners come and go.
 */
package com.valtanix.xair.core.data.b.binding;

import com.valtanix.xair.core.data.binding.ChangeListener;
import com.valtanix.xair.core.data.binding.Node;
import com.valtanix.xair.core.data.binding.ValueNode;

public final class IpAddress extends ValueNode implements com.valtanix.xair.core.data.binding.ChangeListener {
    private Node[] octetSources;

    @Override
    public final void update(Object value, Object origin) {
        this.parseAddress((String) value, origin);
    }

    @Override
    public final void onChange(Object value, Object origin, Object changedNode) {
        this.publishAddress();
    }

    public IpAddress(Node octet0, Node octet1, Node octet2, Node octet3) {
        super(null, "");
        this.octetSources = new Node[4];

        this.octetSources[0] = octet0;
        this.octetSources[1] = octet1;
        this.octetSources[2] = octet2;
        this.octetSources[3] = octet3;

        octet0.addListener(this, true);
        octet1.addListener(this, true);
        octet2.addListener(this, true);
        octet3.addListener(this, true);
        this.publishAddress();
    }

    @Override
    public final void addListener(ChangeListener listener, boolean notifyNow) {
        // The first listener after the last one went takes the octet subscriptions back up, and
        // the string catches up with the octets.
        if (this.listeners.size() == 0) {
            for (Node source : this.octetSources) {
                // The constructor has already subscribed, so each octet is removed before it is
                // added again, rather than being registered twice.
                source.removeListener(this);
                source.addListener(this, true);
            }
            this.publishAddress();
        }
        super.addListener(listener, notifyNow);
    }

    @Override
    public final void removeListener(ChangeListener listener) {
        super.removeListener(listener);

        // Octet subscriptions are dropped when the last listener goes, and addListener takes them
        // back up.
        if (this.listeners.size() == 0)
            for (Node source : this.octetSources)
                source.removeListener(this);
    }

    @Override
    public final void clearListeners() {
        super.clearListeners();
        for (Node source : this.octetSources)
            source.removeListener(this);
    }

    private void parseAddress(String address, Object origin) {
        if (origin != this) {
            // The limit -1 keeps trailing empty parts, so "1.2.3.4." gives five parts and is
            // rejected, where the default split would give four and accept it.
            String[] octets = address.split("\\.", -1);

            if (octets.length == 4) {
                int[] res = new int[4];
                for (int i = 0; i < octets.length; i++) {
                    int seq;
                    try {
                        seq = Integer.parseInt(octets[i]);
                    } catch (NumberFormatException e) {
                        return;
                    }
                    if (seq <= 255 && seq >= 0)
                        res[i] = seq;
                    else
                        return;
                }

                // Octets are written with this node as origin; the notifications they send back
                // reach publishAddress, whose own write is stored without being parsed.
                for (int j = 0; j < 4; j++)
                    this.octetSources[j].update((Integer) res[j], this);

                super.update(address, origin);
            }
        } else {
            super.update(address, origin);
        }
    }

    private void publishAddress() {
        this.parseAddress(this.octetSources[0].getValue() + "." + this.octetSources[1].getValue()
            + "." + this.octetSources[2].getValue() + "." + this.octetSources[3].getValue(), this);
    }
}
