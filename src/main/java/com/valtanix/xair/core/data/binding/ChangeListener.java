/*
 * Callback receiving a node's new value, the change's initiator and the notifying node.
 */
package com.valtanix.xair.core.data.binding;

public interface ChangeListener {
    void onChange(Object value, Object initiator, Object node);
}
