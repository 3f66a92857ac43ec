/*
 * Preamp subclass that fixes the two boolean flags to true and false. ChannelStrip creates one for
 * each online input channel.
 */
package com.valtanix.xair.core.data.mixer.inputs16.strips.preamp;

import com.valtanix.xair.core.data.channel.settings.ChannelSettingsBase;
import com.valtanix.xair.core.data.channel.processing.Preamp;
import com.valtanix.xair.core.data.sync.MixClient;

public final class ChannelSubStrip extends Preamp {
    public ChannelSubStrip(ChannelSettingsBase ch, MixClient client) {
        super(ch, client, true, false);
    }
}
