package com.valtanix.xair.core.surface.controls2;

import com.valtanix.xair.core.data.model.MixerBase;
import com.valtanix.xair.core.data.channel.layer.ChannelLayer;
import com.valtanix.xair.core.data.channel.layer.LayerItem;
import com.valtanix.xair.core.surface.backend.BaseSurface;
import com.valtanix.xair.core.surface.ui.Dialogs;
import com.valtanix.xair.core.surface.listener.IndexListener;

/**
 * Button that adds its channel to, or removes it from, a channel layer.
 */
public final class EffectSendButton extends ChannelButton implements IndexListener {

    /** Model data provider. */
    public MixerBase dataSource;
    /** Effect data. */
    public ChannelLayer effectList;

    /** Constructor.
     * @param surface Surface IGC.
     */
    public EffectSendButton(final BaseSurface surface) {
        // Starts with empty text and index 0. The caller sets index before use.
        super(surface, "", 0);
        // Registers itself as the click listener.
        super.valueListener = this;
    }

    /** Select button based on item list contents. */
    public final void refresh() {
    	// The selected look mirrors whether this channel is in the layer.
    	boolean that = effectList.findSource(index) != null;
       setSelected(that);
    }

    /** {@inheritDoc} */
    @Override
	public final void onIndexSelected(final int value) {
        // Determine if button is currently on or off. If the former, remove
        // the item for this button's channel from the list.
        if (effectList.findSource(index) == null) {
            // When the layer is full, a toast is shown and the button state stays unchanged.
            if (!effectList.hasRoom()) {
                Dialogs.showChannelLimitToast(surface.getContext());
                return;
            }
            // index must be within dataSource.channels.
            effectList.addItem(new LayerItem(index, dataSource.channels[index]));
        } else {
        	ChannelLayer layer = effectList;
        	int channel = this.index;
        	// Removes items whose channelId matches this button's index.
        	for (int i = 0; i < layer.items.size(); i++) {
        		if (((LayerItem) layer.items.get(i)).channelId == channel) {
        			layer.items.remove(i);
        		}
        	}
        }
        // The selection is re-read from the layer rather than flipped.
        refresh();
        invalidate();
    }

}
