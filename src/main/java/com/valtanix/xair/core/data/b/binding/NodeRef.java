/*
 * Value node with no address and a null default, which also carries a Param in its public channel
 * field.
 */
package com.valtanix.xair.core.data.b.binding;

import com.valtanix.xair.core.data.binding.ValueNode;
import com.valtanix.xair.core.data.param.Param;

public class NodeRef extends ValueNode {
    public Param channel;

    public NodeRef() {
        super(null, null);
    }
}
