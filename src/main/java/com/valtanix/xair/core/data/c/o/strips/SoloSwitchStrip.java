package com.valtanix.xair.core.data.c.o.strips;

import com.valtanix.xair.core.data.format.ValueFormat;
import com.valtanix.xair.core.data.channel.settings.ChannelSettingsBase;
import com.valtanix.xair.core.data.binding.ValueNode;
import com.valtanix.xair.core.data.sync.MixClient;

public class SoloSwitchStrip extends ChannelSettingsBase {

    /**
     * Binds soloSwitch to the solo-switch address for index i, written with two digits, and
     * requests it from the client.
     */
    public final void attach(MixClient mixClient, int i) {
        this.soloSwitch = new ValueNode("/-stat/solosw/" + ValueFormat.formatTwoDigits(i), false);
        mixClient.addPendingNode(this.soloSwitch);
    }
}
