package com.valtanix.xair.core.data.channel.settings;

import com.valtanix.xair.core.data.b.composite.BoolAggregate;
import com.valtanix.xair.core.data.b.composite.WeightedScaler;
import com.valtanix.xair.core.data.param.ParamGroup;
import com.valtanix.xair.core.data.channel.config.DefaultChannel;
import com.valtanix.xair.core.data.channel.processing.IntPair;
import com.valtanix.xair.core.data.channel.processing.ParamTriple;
import com.valtanix.xair.core.data.model.MixerBase;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class ChannelSettings extends ChannelSettingsBase
{
    /**
     * Fader and on are aggregate nodes here, the fader built from paramGroup.eq.
     */
    public ChannelSettings(ParamGroup paramGroup)
    {
        super();
        channelConfig = new DefaultChannel();
        fader = new WeightedScaler(paramGroup.eq);
        channelOn = new BoolAggregate();
    }

    public List entries = new ArrayList(10);

    /**
     * Adds mixer channel index at bus busIndex (-1 for Main LR). Appends to entries, channelOn and fader
     * in the same order; a bus send has no on-node, so channelOn then gets no child.
     */
    public final void addChannel(MixerBase mixer, int index, int busIndex) {
        ParamTriple psState = mixer.getChannelState(mixer.channels[index], busIndex);
        entries.add(new IntPair(index, busIndex));
        ((BoolAggregate) channelOn).addChild(psState.second);
        ((WeightedScaler) fader).addChild(psState.first);
    }

    /**
     * True if any entry's first value, its channel, equals channelIndex; every entry must be an
     * IntPair.
     */
    public final boolean hasChannel(int channelIndex) {
        for(Iterator it = entries.iterator(); it.hasNext();) {
            IntPair pair = (IntPair) it.next();
            if(pair.first==channelIndex) {
               return true;
            }
        }
        return false;
    }

    // -101: no entries, -100: entries disagree
    public final int getBus(){
        int len = entries.size();
        if(len==0)
        return -101;

        // Returns the shared second value: (1,3),(2,3) gives 3, while (1,3),(2,4) gives -100.
        int cmpBuf = -100;
        for(int i=0; i<len; i++)
        {
            if(i==0) {
                cmpBuf = ((IntPair)entries.get(i)).second;
            }
            else if(cmpBuf!=((IntPair)entries.get(i)).second)
            {
                return -100;
            }
        }
        return cmpBuf;
    }
}
