/*
 * Supplies routing-table labels: an ordered list of source names sized from the given channel
 * counts, and a fixed pair of unit names.
 */
package com.valtanix.xair.core.data.c.n.names;

import com.valtanix.xair.core.data.model.ChannelCounts;
import com.valtanix.xair.core.data.model.device.routing.RoutingTable;
import com.valtanix.xair.core.data.sync.MixClient;

import java.util.ArrayList;

public final class ChannelNames extends RoutingTable {

    public ChannelNames(MixClient mixClient, ChannelCounts channelCounts, int auxCount) {
        super(mixClient, channelCounts, auxCount);
    }

    @Override
    public final String[] getNamesForSource(ChannelCounts channelCounts) {
        // The order is fixed: channels, the USB pair, FX return pairs, buses, FX sends, then the
        // main pair. With 16 channels, 4 FX returns, 6 buses and 4 FX sends this gives 16 + 2 + 8
        // + 6 + 4 + 2 = 38 names, with "USB L" at index 16. With all counts zero, only the four
        // fixed names remain.
        ArrayList names = new ArrayList();
        for (int i = 1; i <= channelCounts.channelCount; i++) {
            names.add("Ch " + i);
        }
        names.add("USB L");
        names.add("USB R");
        for (int i2 = 1; i2 <= channelCounts.fxReturnCount; i2++) {
            names.add("Fx " + i2 + "L");
            names.add("Fx " + i2 + "R");
        }
        for (int i3 = 1; i3 <= channelCounts.busCount; i3++) {
            names.add("Bus " + i3);
        }
        for (int i4 = 1; i4 <= channelCounts.fxSendCount; i4++) {
            names.add("FxSend " + i4);
        }
        names.add("Main L");
        names.add("Main R");
        return (String[]) names.toArray(new String[0]);
    }

    @Override
    public final String[] getUnitNames(ChannelCounts channelCounts) {
        // The counts argument is ignored, so the same two names come back for any mixer.
        return new String[]{"Main LR", "Monitor"};
    }
}
