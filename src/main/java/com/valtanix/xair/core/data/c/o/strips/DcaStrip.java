/*
 * Builds the settings strip for one DCA: a descriptor and a paths object are filled, handed to
 * init, and the solo switch is bound unless offline.
 */
package com.valtanix.xair.core.data.c.o.strips;

import com.valtanix.xair.core.data.channel.settings.ChannelDescriptor;
import com.valtanix.xair.core.data.channel.settings.ChannelSettingPaths;
import com.valtanix.xair.core.data.sync.MixClient;

public final class DcaStrip extends SoloSwitchStrip {

    /**
     * A DCA has no mix routing or processing. Only the fader and on paths are set here. The solo
     * index is stripIndex + 1.
     */
    public DcaStrip(int dcaNumber, int stripIndex, MixClient syncClient, boolean offline) {
        ChannelDescriptor channelDescriptor = new ChannelDescriptor();
        // The DCA number appears unpadded, so dcaNumber = 3 gives "DCA 3" and "/dca/3".
        channelDescriptor.colorKey = "DCA " + dcaNumber;
        channelDescriptor.hasInput = false;
        channelDescriptor.hasOutput = false;
        channelDescriptor.sourceIndex = dcaNumber;
        channelDescriptor.nameKey = "/dca/" + dcaNumber;
        channelDescriptor.busIndex = stripIndex;
        ChannelSettingPaths channelSettingPaths = new ChannelSettingPaths(stripIndex);
        channelSettingPaths.stereo = false;
        channelSettingPaths.linked = false;
        channelSettingPaths.faderPath = "/fader";
        channelSettingPaths.onPath = "/on";
        init(channelDescriptor, channelSettingPaths, syncClient);
        // When offline, this constructor neither creates soloSwitch nor queues it with the client.
        if (!offline) {
            attach(syncClient, stripIndex + 1);
        }
    }
}
