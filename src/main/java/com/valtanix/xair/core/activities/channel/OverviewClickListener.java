package com.valtanix.xair.core.activities.channel;

import com.valtanix.xair.core.surface.listener.IndexListener;

// opens the scribble strip screen for the channel of the overview
final class OverviewClickListener implements IndexListener
{
    final OverviewActivity owner;
    
    OverviewClickListener(final OverviewActivity owner) {
        this.owner = owner;
    }
    
    /**
     * Any index opens the scribble strip screen. The channel is first published on selectedChannel,
     * with this listener as the source.
     */
    @Override
    public void onIndexSelected(int index)
    {
        ChannelPresetActivity newScreen = new ScribbleStripActivity(owner.activity, owner.menuId);
        owner.mixService.routing.selectedChannel.update(Integer.valueOf(owner.channelIndex), this);
        newScreen.setChannelIndex(owner.channelIndex);
        owner.activity.showScreen(newScreen, false);
    }
}
