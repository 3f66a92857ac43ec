/*
 * Forwards any change on a channel's mute or DCA mask to its owner's updateMuteStates, so one
 * instance serves every channel.
 */
package com.valtanix.xair.core.data.model.device.config;

import com.valtanix.xair.core.data.binding.ChangeListener;

final class LinkConfigListener implements ChangeListener {

    @Override
    public final void onChange(Object value, Object initiator, Object node) {
        this.owner.updateMuteStates();
    }

    private LinkConfigListener(LinkConfig linkConfig) {
        this.owner = linkConfig;
    }

    /**
     * The byte is ignored.
     */
    LinkConfigListener(LinkConfig linkConfig, byte b) {
        this(linkConfig);
    }

    final LinkConfig owner;

}
