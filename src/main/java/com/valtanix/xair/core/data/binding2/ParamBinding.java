/*
 * Abstract base for a parameter sink tied to a mixer. Construction stores the owner and the
 * client's transport, and registers the binding as the client's meter listener. Subclasses still
 * have to implement setData.
 */
package com.valtanix.xair.core.data.binding2;

import com.valtanix.xair.core.data.model.MixerBase;
import com.valtanix.xair.core.data.sync.MixClient;
import com.valtanix.xair.core.data.transport.Transport;

public abstract class ParamBinding implements ParamSink {
    public final MixerBase owner;
    protected final Transport model;
    public int value;
    public int slot = 0;

    public ParamBinding(MixerBase mixerBase, MixClient mixClient) {
        owner = mixerBase;
        model = mixClient.transport;
        mixClient.meterListener = this;
    }

    @Override
    public final void setValue(int i) {
        value = i;
    }

    @Override
    public final void setSlot(int i) {
        slot = i;
    }
}
