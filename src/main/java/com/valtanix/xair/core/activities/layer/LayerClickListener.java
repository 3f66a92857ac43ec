/*
 * Answers the choice made in a layer item's option dialog, using the item at the stored index in
 * the owner's layer. For channel items, choice 0 opens the IDCA editor and any other choice
 * removes the item. For any other item, only choice 0 does anything.
 */
package com.valtanix.xair.core.activities.layer;

import android.content.DialogInterface;

import com.valtanix.xair.core.data.channel.layer.LayerItem;
import com.valtanix.xair.core.data.channel.settings.ChannelSettings;

final class LayerClickListener implements DialogInterface.OnClickListener {
    final LayerDetailActivity owner;
    final int index;

    LayerClickListener(LayerDetailActivity layerDetailActivity, int itemIndex) {
        this.index = itemIndex;
        this.owner = layerDetailActivity;
    }

    // Channel entries offer "edit" as the first choice and "remove" as the second;
    // any other entry only offers "remove".
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The item is looked up again by index on every click, so the index must still be valid in
        // owner.layer.items when the dialog answers.
        if (((LayerItem) owner.layer.items.get(this.index)).source instanceof ChannelSettings) {
            if (which == 0) {
                // The editor is opened on the owner's layer and menu, with the chosen item's
                // channelId as the IDCA to edit.
                IdcaActivity screen = new IdcaActivity(owner.activity, owner.menuId);
                screen.layerId = owner.layerId;
                screen.idcaId = ((LayerItem) owner.layer.items.get(this.index)).channelId;
                owner.activity.showScreen(screen, false);
                return;
            }
            LayerDetailActivity.removeItem(owner, this.index);
        } else if (which == 0) {
            LayerDetailActivity.removeItem(owner, this.index);
        }
    }
}
