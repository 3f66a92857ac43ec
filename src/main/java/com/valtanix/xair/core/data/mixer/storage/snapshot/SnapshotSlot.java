/*
 * Holds the name and scope values for one numbered snapshot slot. The constructor registers both
 * value nodes with the client as pending and registers itself as the token listener for the slot's
 * base path. Tokens that arrive later are routed into the matching node.
 */
package com.valtanix.xair.core.data.mixer.storage.snapshot;

import com.valtanix.xair.core.data.binding.TokenListener;
import com.valtanix.xair.core.data.binding.TokenNode;
import com.valtanix.xair.core.data.binding.ValueNode;
import com.valtanix.xair.core.data.format.ValueFormat;
import com.valtanix.xair.core.data.sync.MixClient;

public final class SnapshotSlot implements TokenListener {
    public final ValueNode name;
    public final ValueNode scope;

    public SnapshotSlot(MixClient client, String base, int i) {
        // i is zero-based but the path uses i + 1, so slot 0 gets the number 1 appended to base.
        String base2 = base + ValueFormat.formatTwoDigits(i + 1);
        this.name = new ValueNode(base2 + "/name", "");
        client.addPendingNode(this.name);
        // The scope node starts from this fixed default string until a token updates it.
        this.scope = new ValueNode(base2 + "/scope", "+++++++++++++++++++++++++++++++++++++++++++++++++++++++++++");
        client.addPendingNode(this.scope);
        client.putNode(new TokenNode(base2, this));
    }

    @Override
    public final void onToken(int token, String value) {
        // Token 1 updates the name and token 2 updates the scope. Every other token is ignored.
        switch (token) {
            case 1:
                this.name.update(value, null);
                return;
            case 2:
                this.scope.update(value, null);
                return;
            default:
                return;
        }
    }
}
