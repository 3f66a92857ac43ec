/*
 * Mirrors changes between two nodes while enabled: a change on one is written into the other with
 * this router as origin, and the origin check stops that write from bouncing back. Both nodes are
 * subscribed without immediate notification, and enabled starts false.
 */
package com.valtanix.xair.core.data.b.binding;

import com.valtanix.xair.core.data.binding.ChangeListener;
import com.valtanix.xair.core.data.binding.Node;

public final class SwitchRouter implements ChangeListener {
    public          boolean enabled;

    private final Node first  ;
    private final Node second ;
    
    @Override
    public final void onChange(Object value, Object origin, Object changedNode)  {
        if (this.enabled && origin != this) {
            // Any changedNode other than first, null included, is treated as second.
            if (changedNode == this.first) {
                this.second.update(value, this);
            } else {
                this.first.update(value, this);
            }
        }
    }

    public SwitchRouter(Node first, Node second) {
        this.enabled = false;
        this.first   = first;
        this.second  = second;

        first.addListener(this, false);
        second.addListener(this, false);
    }
}
