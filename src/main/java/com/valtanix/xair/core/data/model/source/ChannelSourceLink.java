/*
 * Points at the headamp feeding a channel and sets the inherited channel field to the matching
 * source descriptor. onChange chooses in a fixed order: a fixed headamp index first, then the
 * return switch when on, then the insert source index. When none of these applies, nothing is
 * updated and the last result stays. It listens to the insert source and return switch nodes while
 * they exist and detaches from both once its own listeners are gone.
 */
package com.valtanix.xair.core.data.model.source;

import com.valtanix.xair.core.data.binding.ChangeListener;
import com.valtanix.xair.core.data.binding.ValueNode;
import com.valtanix.xair.core.data.b.binding.NodeRef;
import com.valtanix.xair.core.data.model.HeadampChannel;
import com.valtanix.xair.core.data.model.MixerBase;
import com.valtanix.xair.core.data.channel.settings.ChannelSettingsBase;

public final class ChannelSourceLink extends NodeRef implements ChangeListener {
    protected final ChannelSettingsBase channel2;
    protected final MixerBase owner;
    /**
     * Insert source of the channel, or null when the channel config has none.
     */
    private ValueNode primaryLink;
    /**
     * Return switch of the preamp, or null when there is no preamp or no switch.
     */
    private ValueNode secondaryLink;

    public ChannelSourceLink(MixerBase owner, ChannelSettingsBase channel2) {
        this.owner = owner;
        this.channel2 = channel2;
        if (channel2.channelConfig.insertSource != null) {
            this.primaryLink = channel2.channelConfig.insertSource;
            this.primaryLink.addListener(this, true);
        }
        if (!(channel2.preamp == null || channel2.preamp.rtnSwitch == null)) {
            this.secondaryLink = channel2.preamp.rtnSwitch;
            this.secondaryLink.addListener(this, true);
        }
        // Computes the first target before any change arrives.
        onChange(null, null, null);
    }

    @Override
    public final void onChange(Object value, Object initiator, Object node) {
        // -2 means the channel has no fixed headamp
        if (this.channel2.channelConfig.index != -2) {
            this.channel = this.owner.scenes.headampSource();
            update(this.owner.headamps[this.channel2.channelConfig.index], this);
        } else if (this.secondaryLink != null && ((Boolean) this.secondaryLink.getValue()).booleanValue()) {
            this.channel = this.owner.scenes.preampSource;
            // Each time, a new headamp wraps the return trim.
            update(new HeadampChannel(this.channel2.preamp.rtnTrim), this);
        } else if (this.primaryLink != null) {
            int index = ((Integer) this.primaryLink.getValue()).intValue();
            this.channel = this.owner.scenes.inputSource;
            // Indexes 16 and 17 both resolve to headamp 16.
            if (index == 17) {
                index = 16;
            }
            if (index >= this.owner.headamps.length) {
                // An index beyond the headamps gets an empty headamp while keeping the input
                // source descriptor.
                update(new HeadampChannel(null), this);
                return;
            }
            HeadampChannel headamp = this.owner.headamps[index];
            // A headamp without a phantom node is marked with the empty source.
            if (headamp.phantom == null) {
                this.channel = this.owner.scenes.emptySource();
            }
            update(headamp, this);
        }
    }

    @Override
    public final void clearListeners() {
        super.clearListeners();
        detachLinks();
    }

    @Override
    public final void removeListener(ChangeListener listener) {
        super.removeListener(listener);
        // Detaches only when the last listener leaves.
        if (this.listeners.size() == 0) {
            detachLinks();
        }
    }

    private void detachLinks() {
        if (this.secondaryLink != null) {
            this.secondaryLink.removeListener(this);
        }
        if (this.primaryLink != null) {
            this.primaryLink.removeListener(this);
        }
    }
}
