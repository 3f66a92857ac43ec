/*
 * Creates the global snapshot name and index nodes and 64 SnapshotSlots, registering each with the
 * client in the constructor.
 */
package com.valtanix.xair.core.data.mixer.storage.snapshot;

import com.valtanix.xair.core.data.binding.ValueNode;
import com.valtanix.xair.core.data.sync.MixClient;

public final class SnapshotStore {
    /**
     * The size of this array sets how many slots are built, numbered 1 to 64 under the same base.
     */
    public final SnapshotSlot[] slots = new SnapshotSlot[64];
    public final ValueNode name = new ValueNode("/-snap/" + "name", "");
    public final ValueNode index = new ValueNode("/-snap/" + "index", 0);

    public SnapshotStore(MixClient client) {
        client.addPendingNode(this.name);
        client.addPendingNode(this.index);
        for (int i = 0; i < this.slots.length; i++) {
            this.slots[i] = new SnapshotSlot(client, "/-snap/", i);
        }
    }
}
