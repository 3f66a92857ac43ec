/*
 * Profile for a twelve-input mixer built on the sixteen-input profile. It replaces the headamp
 * mapping, the send routing labels, the display name and the input bus names. The bundle, channel
 * strips, parameter names and media state all come from MixBus16Base unchanged, including its
 * final getBundle, so the strip layout is the parent's.
 */
package com.valtanix.xair.core.data.mixer.inputs12.profile;

import com.valtanix.xair.core.data.model.HeadampChannel;
import com.valtanix.xair.core.data.c.n.names.ChannelNames;
import com.valtanix.xair.core.data.mixer.inputs16.profile.MixBus16Base;
import com.valtanix.xair.core.data.store.ParamLabels;
import com.valtanix.xair.core.data.sync.MixClient;

public class Inputs12Base extends MixBus16Base {
    @Override
    public final ParamLabels getSendRouting(MixClient client) {
        // Same ChannelNames labels as the parent, but built with 2 where MixBus16Base passes 4.
        return new ChannelNames(client, this.bundle.settings, 2);
    }

    @Override
    public final HeadampChannel[] getHeadamps(MixClient client) {
        int ref;
        // Always twelve headamps, which is four fewer than the parent builds.
        HeadampChannel[] ret = new HeadampChannel[12];
        for (int i = 0; i < 12; i++) {
            // The first four are mic inputs addressed by their own index, so i = 0..3 gives ref
            // 0..3. The rest are shifted by 12, so i = 4 gives ref 16 and i = 11 gives ref 23.
            boolean isMic = i < 4;
            if (isMic) {
                ref = i;
            } else {
                ref = i + 12;
            }
            ret[i] = new HeadampChannel(client, ref, isMic);
        }
        return ret;
    }

    @Override
    public final String getName() {
        return "12";
    }

    @Override
    public String[] getBusNames() {
        // Thirteen entries, with Off at index 12 right after the twelve inputs.
        return new String[]{"In 01", "In 02", "In 03", "In 04", "In 05", "In 06", "In 07", "In 08", "In 09", "In 10", "In 11", "In 12", "Off"};
    }
}
