/*
 * Float value node that stores each written value and notifies its listeners. When it has an
 * address and the service is running, it also sends the value to the console as an OSC message.
 */
package com.valtanix.xair.core.data.b.binding;

import com.valtanix.xair.core.data.MixService;
import com.valtanix.xair.core.data.binding.ValueNode;
import com.valtanix.xair.core.data.osc.OscParser;

public final class MixSender extends ValueNode {
    public boolean integerMode;

    @Override
    public final void update(Object value, Object origin) {
        Float val = (Float) value;
        this.send(val, origin);
    }

    public MixSender(String address, Float defaultValue) {
        super(address, defaultValue);

        this.integerMode = false;
    }

    public final void send(Float val, Object origin) {
        this.value = val;
        this.notifyListeners(origin);

        // A null origin updates locally without sending anything; in integerMode, 3.7 goes out as
        // the int 3.
        if (origin != null && this.address != null && MixService.instance != null) {
            byte[] packet = (this.integerMode) ? OscParser.padWithInt(this.address, (int)(float) val) :
            OscParser.padWithFloat(this.address, val.floatValue());
            MixService.instance.console.sendToTarget(packet);
        }
    }
}
