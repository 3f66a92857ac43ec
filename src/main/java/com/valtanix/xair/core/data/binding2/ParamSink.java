/*
 * Contract for receiving an integer value, a slot, and addressed byte payloads.
 */
package com.valtanix.xair.core.data.binding2;

public interface ParamSink {
    void setValue(int value);

    void setData(String address, byte[] payload);

    void setSlot(int slot);
}
