/*
 * Groups the LAN, access-point and station preference nodes. They are built in that order, so
 * their nodes register with the MixClient in that order.
 */
package com.valtanix.xair.core.data.settings;

import com.valtanix.xair.core.data.sync.MixClient;

public final class NetworkConfig {
    public ApSettings accessPoint;
    public LanSettings lan;
    public StationSettings station;

    public NetworkConfig(MixClient mixClient) {
        this.lan = new LanSettings(mixClient);
        this.accessPoint = new ApSettings(mixClient);
        this.station = new StationSettings(mixClient);
    }
}
