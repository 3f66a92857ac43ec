/*
 * Opens the scribble strip page from ConfigActivity. When the surface reports a selection, a
 * ScribbleStripActivity is made with the owner's menuId, given the owner's channel and shown. The
 * reported index is not used; the owner's channelIndex decides the channel.
 */
package com.valtanix.xair.core.activities.channel;

import com.valtanix.xair.core.surface.listener.IndexListener;

final class ScribbleOpenListener implements IndexListener {
    final ConfigActivity owner;

    private ScribbleOpenListener(ConfigActivity configActivity) {
        this.owner = configActivity;
    }

    ScribbleOpenListener(ConfigActivity x0, byte b) {
        this(x0);
    }

    @Override
    public final void onIndexSelected(int index) {
        ChannelPresetActivity activity = new ScribbleStripActivity(this.owner.activity, this.owner.menuId);
        // The channel index is also written to selectedChannel before the screen switch.
        this.owner.mixService.routing.selectedChannel.update(Integer.valueOf(this.owner.channelIndex), this);
        // The new page rounds this index down to its bank start when it resumes.
        activity.setChannelIndex(this.owner.channelIndex);
        this.owner.activity.showScreen(activity, false);
    }
}
