/*
 * Keeps the channel layers of one mix and saves them to, or loads them from, a file named after
 * the scene under FileStorage.pathRoot. The constructor builds a standalone layer from a fresh
 * LayerSpec and loads the "default" scene when that file exists. save writes baseIndex and each
 * layer's config; load replaces layers and baseIndex only after a file parses and holds a "layers"
 * list. currentScene picks the layer through sceneSelect, and selectedIndex reads mixValue only
 * while splitEnabled is true.
 */
package com.valtanix.xair.core.data.channel.layer;

import app.config.io.Property;
import app.config.io.StateBundle;
import com.valtanix.xair.core.data.binding.ValueNode;
import com.valtanix.xair.core.data.model.MixerBase;
import com.valtanix.xair.core.data.storage.FileStorage;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The channel layers of one mix, saved as "name.layer" files, and the nodes that pick the layer
 * and the mix the faders show. sceneSelect -1 shows layer instead of an entry of layers.
 */
public final class SceneStore
{
    public final List layers = new ArrayList();
    public final MixerBase nextId;
    public final ChannelLayer layer;
    public int baseIndex = 8;
    public boolean showPair;
    public final ValueNode sceneSelect = new ValueNode(null, 0);
    public final ValueNode splitEnabled = new ValueNode(null, false);
    public final ValueNode mixValue = new ValueNode(null, 0);
    public final ValueNode mixId = new ValueNode(null, -1);
    public final ValueNode mixLocked = new ValueNode(null, false);

    public SceneStore(MixerBase mix)
    {
        this.nextId = mix;
        this.layer = new ChannelLayer(new LayerSpec(), mix);
        // hasScene is checked first, so a missing default file leaves layers empty and baseIndex
        // at 8.
        if(hasScene("default"))
            load("default");
    }

    public final boolean hasScene(String name)
    {
        return new File(FileStorage.pathRoot + name + ".layer").exists();
    }

    public final void clear()
    {
        layers.clear();
    }

    public final void createScene(String name)
    {
        // Any layers already held are dropped, and the fresh set is written straight away,
        // replacing a file of the same name.
        resetToDefault();
        save(name);
    }

    public final void resetToDefault()
    {
        layers.clear();
        // Each LayerSpec in the mix's channel list gets its own layer, in list order, so layer i
        // matches spec i.
        for(Iterator it = nextId.getChannelList().iterator(); it.hasNext();)
            layers.add(new ChannelLayer((LayerSpec)it.next(), nextId));
    }

    public final boolean save(String name)
    {
        // With no storage, nothing is written and false is returned; the layers in memory stay as
        // they were.
        if(!FileStorage.isStorageAvailable())
            return false;
        StateBundle out = new StateBundle();
        out.setInt("baseIndex", baseIndex);
        Property list = new Property();
        for(Iterator it = layers.iterator(); it.hasNext();)
            list.addChild(((ChannelLayer)it.next()).toConfig());
        out.setChild("layers", list);
        try {
            FileOutputStream fos = new FileOutputStream(FileStorage.pathRoot + name + ".layer");
            try {
                out.write(fos, null);
            } finally {
                // The stream is closed even when write throws; an IOException from either write or
                // close makes save return false.
                fos.close();
            }
        } catch(IOException e) {
            return false;
        }
        return true;
    }

    public final void load(String name)
    {
        StateBundle in = new StateBundle();
        try (FileInputStream fis = new FileInputStream(FileStorage.pathRoot + name + ".layer")) {
            in.parse(fis);
        } catch(IOException e) {
            // If the file is missing or fails to parse, layers and baseIndex keep their current
            // values.
            return;
        }
        List list = in.getChildren("layers");
        // A file with no "layers" list is also ignored, before anything is cleared.
        if(list == null)
            return;
        layers.clear();
        // A missing "baseIndex" entry keeps the value already held.
        baseIndex = in.getInt("baseIndex", baseIndex);
        for(Iterator it = list.iterator(); it.hasNext();)
            layers.add(new ChannelLayer((StateBundle)it.next(), nextId, true));
    }

    public final int size()
    {
        return layers.size();
    }

    public final ChannelLayer getLayer(int index)
    {
        return (ChannelLayer)layers.get(index);
    }

    public final ChannelLayer currentScene()
    {
        int index = ((Integer)sceneSelect.getValue()).intValue();
        // For example, sceneSelect -1 gives the standalone layer and sceneSelect 2 gives
        // layers.get(2); an index past the end throws IndexOutOfBoundsException from List.get.
        return index == -1 ? layer : getLayer(index);
    }

    public final int selectedIndex()
    {
        // For example, with splitEnabled true and mixValue 3 this returns 3; with splitEnabled
        // false it returns -1 whatever mixValue holds.
        return ((Boolean)splitEnabled.getValue()).booleanValue() ? ((Integer)mixValue.getValue()).intValue() : -1;
    }
}
