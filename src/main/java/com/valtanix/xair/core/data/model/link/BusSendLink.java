/*
 * Keeps its value equal to the index of the one channel whose insert selection holds this bus
 * send, or -1 when no channel holds it. It listens to the insert selection of every channel that
 * has an insert, and any change runs recalcTarget, which finds the holder and mirrors it here. An
 * outside update with a channel index goes the other way: applySelection writes this send's code
 * into that channel's selection and resets any other holder to 0. The channel subscriptions are
 * dropped once this node loses its last listener.
 */
package com.valtanix.xair.core.data.model.link;

import com.valtanix.xair.core.data.binding.ChangeListener;
import com.valtanix.xair.core.data.binding.ValueNode;
import com.valtanix.xair.core.data.model.MixerBase;
import com.valtanix.xair.core.data.channel.settings.ChannelSettingsBase;

public final class BusSendLink extends ValueNode implements ChangeListener {
    // Insert slot value used when the main channel holds this link
    private final int altIndex;
    // Insert slot value used by every other channel
    private final int baseIndex;
    private final MixerBase owner;
    /**
     * Copied once from mainIndex at construction, so a later change to the main index is not seen
     * here.
     */
    private final int selectedIndex;
    /**
     * Insert on node of the channel that holds the send, or null while the value is -1.
     */
    public ValueNode linkedTarget;

    public BusSendLink(MixerBase owner, int busIndex, int sendIndex) {
        super(null, 0);
        this.owner = owner;
        this.selectedIndex = owner.bundle.settings.mainIndex;
        // For busIndex 2 and sendIndex 1 this gives altIndex 3 and baseIndex 6.
        this.altIndex = busIndex + 1;
        this.baseIndex = (busIndex << 1) + sendIndex + 1;
        for (ChannelSettingsBase ch : owner.channels) {
            if (ch.insert != null) {
                ch.insert.selection.addListener(this, false);
            }
        }
        // Derives the first value from the selections as they stand now.
        recalcTarget();
    }

    @Override
    public final void removeListener(ChangeListener listener) {
        super.removeListener(listener);
        // With no listeners left, the channel subscriptions are removed too.
        if (this.listeners.size() == 0) {
            releaseLinks();
        }
    }

    @Override
    public final void clearListeners() {
        super.clearListeners();
        releaseLinks();
    }

    @Override
    public final void update(Object sourceNode, Object listener) {
        // Entry point for outside writes; the value must be an Integer channel index or -1, else
        // the cast throws.
        applySelection((Integer) sourceNode, listener);
    }

    @Override
    public final void onChange(Object value, Object initiator, Object node) {
        recalcTarget();
    }

    private void applySelection(Integer detectedIndex, Object listener) {
        // Computed before anything is written so that it matches the code later written into that
        // channel.
        boolean atSelected = detectedIndex.intValue() == this.selectedIndex;
        if (detectedIndex.intValue() == -1) {
            this.linkedTarget = null;
        } else {
            // The chosen index must name a channel with a non-null insert.
            this.linkedTarget = this.owner.channels[detectedIndex.intValue()].insert.on;
        }
        super.update(detectedIndex, listener);
        // Calls from recalcTarget only mirror the selections they read, so writing them back is
        // skipped.
        if (listener != this) {
            int chCount = this.owner.channels.length;
            for (int i = 0; i < chCount; i++) {
                // Clears any other channel still holding this send, so at most one channel keeps
                // the send.
                if (i != detectedIndex.intValue()) {
                    ChannelSettingsBase channel = this.owner.channels[i];
                    if (channel.insert != null && ((Integer) channel.insert.selection.getValue()).intValue() == (i == this.selectedIndex ? this.altIndex : this.baseIndex)) {
                        channel.insert.selection.update(Integer.valueOf(0), this);
                    }
                }
            }
            if (detectedIndex.intValue() >= 0) {
                // The main channel takes altIndex and every other channel takes baseIndex,
                // matching the test in recalcTarget.
                this.owner.channels[detectedIndex.intValue()].insert.selection.update(Integer.valueOf(atSelected ? this.altIndex : this.baseIndex), this);
            }
        }
    }

    private void recalcTarget() {
        for (ChannelSettingsBase ch : this.owner.channels) {
            if (ch.insert != null) {
                int intValue = (Integer) ch.insert.selection.getValue();
                int channelIndex = ch.paths.channelIndex;
                // The first channel holding its code wins and the scan stops, so a second holder
                // is not seen.
                if ((channelIndex != this.selectedIndex && intValue == this.baseIndex) || (channelIndex == this.selectedIndex && intValue == this.altIndex)) {
                    // Skips the update when the value and target are already correct, avoiding
                    // redundant notifications.
                    if (((Integer) getValue()).intValue() != channelIndex || this.linkedTarget == null) {
                        applySelection(Integer.valueOf(channelIndex), this);
                    }
                    return;
                }
            }
        }
        // No channel holds the code, so the value becomes -1 and linkedTarget null.
        applySelection(Integer.valueOf(-1), this);
    }

    private void releaseLinks() {
        for (ChannelSettingsBase ch : this.owner.channels) {
            if (ch.insert != null) {
                ch.insert.selection.removeListener(this);
            }
        }
    }
}
