package com.valtanix.xair.core.activities.channel;

import com.valtanix.xair.core.data.binding.ChangeListener;

// subscribes the RTA to the channel once it gets enabled
final class EqualizerCallback implements ChangeListener
{
    final EqualizerActivity owner;
    EqualizerCallback(EqualizerActivity owner) {
        this.owner = owner;
    }

    /**
     * Only a change to true subscribes; turning the RTA off leaves the subscription as it is. The
     * value must be a non-null Boolean for the unboxing.
     */
    @Override public void onChange(Object value, Object initiator, Object node)
    {
        if((Boolean)value)
            owner.subscribeToEq();
    }
    
}
