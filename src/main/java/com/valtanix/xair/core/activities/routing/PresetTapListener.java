package com.valtanix.xair.core.activities.routing;

import android.content.DialogInterface;

final class PresetTapListener implements DialogInterface.OnClickListener {
    final UltranetRoutingActivity owner;
    private final int channel;

    public PresetTapListener(UltranetRoutingActivity owner, int channel) {
        this.owner = owner;
        this.channel = channel;
    }

    @Override
    public final void onClick(DialogInterface dialog, int item) {
        // The item is the list position in getDefaultNames() order, so it is stored directly as
        // the tap position.
        owner.mixService.mix.sendRouting.bundles[channel].posStore.update(item, this);
    }
}
