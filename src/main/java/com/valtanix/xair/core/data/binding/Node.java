/*
 * Contract for an addressable console parameter: incoming OSC values arrive through receive or
 * parseReply, toBytes encodes the outgoing request, and update plus listeners spread changes.
 */
package com.valtanix.xair.core.data.binding;

import android.os.Handler;

import com.valtanix.xair.core.data.osc.OscValue;

public interface Node {
    String getAddress();

    void receive(OscValue oscValue, Handler handler);

    void parseReply(OscValue oscValue, Handler handler);

    byte[] toBytes();

    Object getValue();

    void update(Object value, Object initiator);

    void addListener(ChangeListener changeListener, boolean z);

    void removeListener(ChangeListener changeListener);
}
