/*
 * Copies a Boolean change into its LayerState's enabled flag. Only when the value differs does it
 * notify the state's node listeners, passing itself as the payload, so repeated equal values cause
 * no notification. The byte-taking constructor just forwards to the private one.
 */
package com.valtanix.xair.core.data.channel.layer;

import com.valtanix.xair.core.data.binding.ChangeListener;

final class LayerFlagListener
    implements ChangeListener
{
    private LayerFlagListener(LayerState layerState)
    {
        this.owner = layerState;
      
    }

    LayerFlagListener(LayerState layerState, byte byte0)
    {
        this(layerState);
    }

    @Override
    public final void onChange(Object value, Object initiator, Object node)
    {
        Boolean enabled = (Boolean)value;
       
        if(enabled.booleanValue() != this.owner.enabled)
        {
            this.owner.enabled = enabled;
            this.owner.node.notifyListeners((Object) this);
        }
    }

    final LayerState owner;
}
