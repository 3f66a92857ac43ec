/*
 * Swaps one channel object for another when the bus ID changes. onChange passes the new ID to
 * applyTo, which asks the finder for a replacement. applyTo then hands the replacement this
 * channel's index, finder, slot owner, cache node, info and parameter senders, and sets each
 * sender's integer mode. Last, it stores the replacement in the owner's slot. The replacement
 * becomes listener 0 of the shared cache node, so later changes reach it instead of this object.
 */
package com.valtanix.xair.core.data.channel.base2;

import com.valtanix.xair.core.data.binding.ChangeListener;
import com.valtanix.xair.core.data.binding.ValueNode;
import com.valtanix.xair.core.data.b.binding.MixSender;
import com.valtanix.xair.core.data.param.kind.ParamSpec;
import com.valtanix.xair.core.data.presets.Preset;

public class Channel implements ChangeListener
{
    public int index;
    public ChannelLookup finder;
    public ChannelSlots listener;
    public ValueNode cache;
    public MixSender[] parameters;
    public Preset link;
    public ValueNode info;
    public int bankIndex = -1;
    public ParamSpec[] sourceChannels;
    public int channelId;
    public String name;

    /**
     * The first argument must be the new bus ID as an Integer; the initiator and node are ignored.
     */
    @Override
    public final void onChange(Object value, Object initiator, Object node)
    {
        applyTo((Integer) value);
    }

    public boolean isStereo()
    {
        return false;
    }

    public boolean isMono()
    {
        return false;
    }

    public void setStereo(boolean flag)
    {
    }

    public final void applyTo(Integer channelId)
    {
        // The finder gets this slot's index and the new bus ID. A null result leaves every field
        // and the slot unchanged.
        Channel replacement = this.finder.find(this.index, channelId.intValue());
      
        if(replacement != null)
        {
            // This replaces listener 0 of the cache node, so the node must already have at least
            // one listener.
            this.cache.listeners.set(0, replacement);
            replacement.index = this.index;
            replacement.finder = this.finder;
            replacement.listener = this.listener;
            replacement.cache = this.cache;
            replacement.parameters = this.parameters;
            replacement.info = this.info;
          
            // With no specs, every sender leaves integer mode. Otherwise sender i is in integer
            // mode only when spec i exists and has options. Senders beyond the spec array's length
            // keep their current mode.
            if(replacement.sourceChannels == null)
            {
                MixSender[] params = replacement.parameters;
                int count = params.length;          
                for(int i = 0; i < count; ++i)
                {
                    MixSender param = params[i];
                    param.integerMode = false;
                }
            }
            else
            {          
                for(int i = 0; i < replacement.sourceChannels.length; ++i)
                {
                    ParamSpec spec = replacement.sourceChannels[i];
                    replacement.parameters[i].integerMode = spec != null && spec.options != null;
                }
            }
            // This runs last, so the owner only receives the replacement once it is fully wired.
            this.listener.setChannel(this.index, replacement);
            
        }
    }

    public Channel() { }

    public Channel(String title)
    {
        this.name = title;
    }
}
