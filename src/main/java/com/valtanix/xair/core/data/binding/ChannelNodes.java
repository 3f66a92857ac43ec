/*
 * Creates a channel's type and name nodes under basePath plus the 1-based, three-digit index, for
 * example idx 0 gives basePath/001/type, and registers both with the client. Locale.US keeps the
 * digits ASCII.
 */
package com.valtanix.xair.core.data.binding;

import com.valtanix.xair.core.data.sync.MixClient;

import java.util.Locale;

public final class ChannelNodes {
    public final int index;
    public ValueNode typeNode;
    public ValueNode nameNode;

    public ChannelNodes(MixClient client, String basePath, int idx) {
        index = idx;
        String path = basePath + "/" + String.format(Locale.US, "%03d", idx + 1);
        typeNode = new ValueNode(path + "/type", false);
        client.addPendingNode(typeNode);
        nameNode = new ValueNode(path + "/name", "");
        client.addPendingNode(nameNode);
    }
}
