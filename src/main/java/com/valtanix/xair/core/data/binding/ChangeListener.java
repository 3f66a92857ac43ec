package com.valtanix.xair.core.data.binding;

public interface ChangeListener {
    /**
     * Arguments are the new value, the initiator (null for console replies) and the source object.
     */
    void onChange(Object obj, Object obj2, Object obj3);
}
