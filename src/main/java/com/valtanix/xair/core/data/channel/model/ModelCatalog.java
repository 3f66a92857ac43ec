/*
 * Picks a mixer profile from a reported model name, a name plus source, or a menu index.
 * forNameAndSupport tries six new profiles in a fixed order. It returns the first whose name ends
 * the given name and whose source names include support, or null if none does. forName checks
 * three profiles by name suffix. forIndex maps indexes to fixed names through forName, and
 * getModelNames gives the display list.
 */
package com.valtanix.xair.core.data.channel.model;

import com.valtanix.xair.core.data.model.MixerBase;
import com.valtanix.xair.core.data.mixer.inputs12.profile.Inputs12Base;
import com.valtanix.xair.core.data.mixer.inputs12.profile.Inputs12Firmware;
import com.valtanix.xair.core.data.mixer.inputs16.profile.MixBus16Base;
import com.valtanix.xair.core.data.mixer.inputs16.profile.MixBus16Firmware;
import com.valtanix.xair.core.data.model.profile.XAirMixerProfile;
import com.valtanix.xair.core.data.model.profile.XAirMixerProfileAux;

public class ModelCatalog implements ModelProvider {
    @Override
    public final MixerBase forNameAndSupport(String name, String support) {
        // The first match wins, so earlier profiles take precedence when two share a name suffix
        // and a source name.
        MixerBase[] models = {
                new XAirMixerProfileAux(),
                new MixBus16Firmware(),
                new Inputs12Firmware(),
                new XAirMixerProfile(),
                new MixBus16Base(),
                new Inputs12Base()};
        MixerBase m = null;
        for (int i = 0; i < 6; i++) {
            m = models[i];
            String n = m.getName(); //model name
            String[] s = m.getSourceNames();
            boolean es = false;
            // endsWith lets a longer reported name match a profile's short name. A null name or
            // null support throws.
            if(name.endsWith(n))    //check model
            {
                for (String s1 : s) {
                    if (support.equals(s1)) {
                        es = true;
                        break;
                    }
                }
            }
            if(es)
            {
                m = models[i];
                break;
            }
            // Resetting here makes the method return null when the loop ends without a match.
            m = null;
        }
        return m;
    }

    @Override
    public final MixerBase forName(String name) {
        // Each check builds a new profile. If neither of the first two suffixes matches, the third
        // profile is returned whatever the name, so this never returns null.
        MixerBase mb = new XAirMixerProfileAux();
        if(!name.endsWith(mb.getName()))
        {
            mb = new MixBus16Firmware();
            if(!name.endsWith(mb.getName()))
            {
                mb = new Inputs12Firmware();
                if(name.endsWith(mb.getName())){}
            }
        }

        return mb;
    }

    @Override
    public String[] getModelNames() {
        return new String[]{
                "X18",
                "XR18",
                "XR16",
                "XR12"};
    }
    @Override
    public final MixerBase forIndex(int index) {
        MixerBase m;
        // Indexes 0 and 1 both give the result for "X18". Any index outside 0 to 3 gives null.
        switch (index) {
            case 0:
            case 1:
                m = forName("X18");
                break;
            case 2:
                m = forName("X16");
                break;
            case 3:
                m = forName("X12");
                break;
            default:
                m = null;
        }
        return m;
    }
}
