/*
 * An ordered, named list of layer items that can be built from a saved bundle or a LayerSpec and
 * written back with toConfig. Each item pairs a channel ID with its settings. An ID of -1 is an
 * empty slot, and other IDs below 200 index the mixer's channel array. IDs from 200 up carry
 * ChannelSettings that the layer creates itself through addIdca. toConfig writes the list format
 * that the constructor reads when flag is true. It saves those high-ID items by name, color, mix
 * ID and member channels rather than by ID.
 */
package com.valtanix.xair.core.data.channel.layer;

import app.config.io.Property;
import app.config.io.StateBundle;
import com.valtanix.xair.core.data.model.MixerBase;
import com.valtanix.xair.core.data.channel.settings.ChannelSettings;
import com.valtanix.xair.core.data.channel.settings.ChannelSettingsBase;
import com.valtanix.xair.core.data.channel.processing.IntPair;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ChannelLayer
{
    public String name;
    public boolean dirty = false;
    /**
     * Holds LayerItem objects in insertion order, which toConfig preserves when saving.
     */
    public final List items = new ArrayList();

    /**
     * flag picks the format: false reads an items bundle keyed "0" to "31", true reads a list of
     * bundles with channelID (an IDCA's bundle has none).
     */
    public ChannelLayer(StateBundle bundle, MixerBase m, boolean flag)
    {
        
        if(!flag)
        {
            this.name = bundle.getString("name", "Layer A");

            StateBundle b = bundle.getSection("items");
            // Reads keys "0" to "31" in order. A missing key adds nothing, so the list can be
            // shorter than 32 and later items move up.
            for(int i = 0; i < 32; ++i)
            {
                Property p = b.getProperty(String.valueOf(i));
                if(p != null)
                {
                    // -1 gives an empty slot. Any other value indexes m.channels directly, so it
                    // must be a valid index there.
                    int channelID = p.getInt();
                    LayerItem item;
                    switch(channelID)
                    {
                    case -1:
                        item = new EmptyChannelSlot();
                        break;
                    default:
                        item = new LayerItem(channelID, m.channels[channelID]);
                    }                                           
                    items.add(item);
                }
                else
                    b.getSection(String.valueOf(i));
            }
            
        }
        else
        {
            this.name = bundle.getString("name", "Layer A");
            Iterator iter = bundle.getChildren("items").iterator();
            for(;iter.hasNext();)
            {
                StateBundle item = (StateBundle)iter.next();
                // 1234 is the default for a missing channelID: such an entry is an IDCA, written by
                // toConfig as name, color, mixID and channels.
                int channelID = item.getInt("channelID", 1234);
                if(channelID == 1234)
                {
                    // addIdca appends the item before its members are filled in, so the IDCA keeps
                    // its position in the saved order.
                    ChannelSettings idca = addIdca(m);
                    idca.channelConfig.name.update(item.getString("name", "IDCA"), null);
                    idca.channelConfig.color.update(Integer.valueOf(item.getInt("color", 8)), null);
                    String ch[] = item.getProperty("channels").values;
                    // Every member gets the same mixID from the bundle, or -1 when none is stored.
                    // For example, channels ["3","7"] add channels 3 and 7.
                    for(int f = 0; f < ch.length; f++)
                        idca.addChannel(m, Integer.parseInt(ch[f]), item.getInt("mixID", -1));
                }
                else
                {
                    LayerItem i;
                    switch(channelID)
                    {
                    case -1:
                        i = new EmptyChannelSlot();
                        break;
                    default:
                        i = new LayerItem(channelID, m.channels[channelID]);
                    }
                    items.add(i);
                }
            }
        }


      
    }

    public ChannelLayer(LayerSpec ls, MixerBase m)
    {
       
        this.name = ls.name;

        // A null channelIds array gives an empty layer, which is how DefaultChannelLayer starts.
        if(ls.channelIds != null)
        {
            for(int p = 0; p < ls.channelIds.length; ++p)
            {
                int id = ls.channelIds[p];
                LayerItem item;

                switch(id)
                {
                    case -1:
                        item = new EmptyChannelSlot();
                        break;
                    default:
                        // IDs of 200 and up become empty slots rather than indexing m.channels.
                        // Other IDs index m.channels directly.
                        item = id >= 200 ? new EmptyChannelSlot() : new LayerItem(id, m.channels[id]);
                }
                addItem(item);
            }
        }


    }

   /**
    * Builds a bundle with the name and an items list in the format the list-reading constructor
    * expects.
    */
   public final StateBundle toConfig()
    {
        StateBundle out = new StateBundle();     
        out.setString("name", this.name);
        
        Property list = new Property();

        for(Iterator it = this.items.iterator(); it.hasNext();)
        {
            LayerItem li = (LayerItem)it.next();
            int channelID = li.channelId;
            // High-ID items are saved without a channelID key. On load, the reader's 1234 default
            // sends them to addIdca, which assigns them fresh IDs.
            if(channelID >= 200)
            {
                ChannelSettings ci = (ChannelSettings)li.source;
                StateBundle bundle = new StateBundle();
                bundle.setString("name", (String)ci.channelConfig.name.getValue());
                bundle.setInt("color", ((Integer)ci.channelConfig.color.getValue()).intValue());
                bundle.setInt("mixID", ci.getBus());
                // Only the first value of each pair is saved, as a decimal string. For example,
                // entries (3,a) and (7,b) give channels ["3","7"].
                IntPair src[] = new IntPair[ci.entries.size()];
                for (int nb = 0; nb < src.length; nb++) {
                    src[nb] = (IntPair)ci.entries.get(nb);
                }
                String ch[] = new String[src.length];
                for(int f = 0; f < ch.length; f++)
                {
                    ch[f] = String.valueOf(src[f].first);
                }
                bundle.setStrings("channels", ch);
                list.addChild(bundle);       
            } 
            else
            {
                // Ordinary and empty items store only their ID, so -1 reloads as an empty slot.
                StateBundle tor = new StateBundle();
                tor.setInt("channelID", channelID);
                list.addChild(tor);        
            }
        }
    
        out.setChild("items", list);
        return out;
    }

    /**
     * Counts items whose source is a ChannelSettings. Empty slots have a null source, and
     * instanceof is false for null, so they are never counted.
     */
    public final int countLinked() {
        int a = 0;
        LayerItem layeritem;
        for(Iterator iterator = items.iterator(); iterator.hasNext(); a += layeritem.source instanceof ChannelSettings ? 1 : 0) {
            layeritem = (LayerItem) iterator.next();
        }

        return a;
    }

    /**
     * Adds an empty IDCA item, with the next id from 200 up, and returns its settings.
     */
    public final ChannelSettings addIdca(MixerBase m) {
        ChannelSettings idcaData = new ChannelSettings(m.scenes);
        // The ID uses the count taken before this item is added. With two such items present, the
        // new one gets 202.
        items.add(new LayerItem(countLinked() + 200, idcaData));
        return idcaData;
    }

    // true while the layer still has room for another item
    public final boolean hasRoom() {
        // Room means fewer than 32 items, matching the keys 0 to 31 of the keyed format.
        return items.size() < 32;
    }

    public final void addItem(LayerItem layeritem) {
        items.add(layeritem);
    }

    /**
     * A linear search that returns the source of the first item with the given ID, or null when
     * none matches. Asking for -1 also returns null, because an empty slot's source is null.
     */
    public final ChannelSettingsBase findSource(int channelID) {
        Iterator iterator = items.iterator();
        LayerItem layeritem;
        do {
            if(!iterator.hasNext())
                return null;
            layeritem = (LayerItem) iterator.next();
        } while(layeritem.channelId != channelID);
        ChannelSettingsBase channelsettingsbase = ((LayerItem) (layeritem)).source;
        return channelsettingsbase;
    }

}
