package com.valtanix.xair.core.data.model;

import com.valtanix.xair.core.data.binding.MeterLevel;
import com.valtanix.xair.core.data.binding.ValueNode;
import com.valtanix.xair.core.data.b.binding.NodeRef;
import com.valtanix.xair.core.data.model.assign.AssignSettings;
import com.valtanix.xair.core.data.channel.base2.AbstractChannelBank;
import com.valtanix.xair.core.data.channel.settings.ChannelSettings;
import com.valtanix.xair.core.data.channel.settings.ChannelSettingsBase;
import com.valtanix.xair.core.data.channel.settings.SettingsFilter;
import com.valtanix.xair.core.data.channel.processing.ChannelBase;
import com.valtanix.xair.core.data.channel.processing.MixChannel;
import com.valtanix.xair.core.data.channel.processing.ParamTriple;
import com.valtanix.xair.core.data.model.device.config.LinkConfig;
import com.valtanix.xair.core.data.binding2.ParamBinding;
import com.valtanix.xair.core.data.settings.NetworkConfig;
import com.valtanix.xair.core.data.param.ParamGroup;
import com.valtanix.xair.core.data.store.ParamLabels;
import com.valtanix.xair.core.data.mixer.storage.snapshot.SnapshotStore;
import com.valtanix.xair.core.data.sync.BulkSender;
import com.valtanix.xair.core.data.sync.MixClient;

import java.util.ArrayList;
import java.util.List;

public abstract class MixerBase {
    public AbstractChannelBank fxSlots;
    public ChannelSettingsBase[] channels;
    public ConfigBundle bundle;
    public AssignSettings assign;
    public ParamGroup scenes;
    public SnapshotStore dynamics;
    public LinkConfig linkConfig;
    public HeadampChannel[] headamps;
    public ParamLabels sendRouting;
    public NetworkConfig network;
    public ParamBinding gate;
    public RtaSettings rta;
    public ValueNode[] parameters;
    public ValueNode[] muteGroups;
    public AmixEnableSet amixEnable;
    public MediaState mediaState;
    public MeterLevel[] inputLinks;
    public MeterLevel[] auxLinks;
    public MeterLevel[] outputLinks;

    public abstract ValueNode getParameter(int channel);

    public abstract String[] getParameterNames();

    public abstract String getName();

    public abstract ChannelSettingsBase[] getChannelsWhere(MixClient mixClient, boolean offline);

    public abstract NodeRef getChannelInfo(ChannelSettingsBase channelSettingsBase);

    // "Self", the first 16 channels, then six channels starting at busStart.
    public final String[] getChannelLabels() {
        // 23 slots are 1 for "Self", 16 for the first channels and 6 more from busStart. The
        // channels array must hold index 15 and busStart + 5.
        String[] labels = new String[23];
        labels[0] = "Self";
        for (int i = 0; i < 16; i++) {
            labels[i + 1] = this.channels[i].toString();
        }
        for (int i = 0; i < 6; i++) {
            labels[i + 1 + 16] = this.channels[this.bundle.settings.busStart + i].toString();
        }
        return labels;
    }

    public abstract String[] getChannelSelectors(ChannelSettingsBase channelSettingsBase);

    public abstract String[] getChannelTexts(ChannelSettingsBase channelSettingsBase);

    public abstract AbstractChannelBank getFxSlots(MixClient mixClient);

    public abstract String[] getSourceNames();

    public abstract ValueNode[] getSourceParameters(MixClient mixClient);

    public abstract String[] getBusNames();

    public abstract String[] getHeadampNames();

    public abstract HeadampChannel[] getHeadamps(MixClient mixClient);

    public abstract NetworkConfig getNetwork(MixClient mixClient);

    public abstract String[] getFxNames();

    public abstract LinkConfig getLinkConfig(MixClient mixClient);

    public abstract ParamLabels getSendRouting(MixClient mixClient);

    public abstract String[] getRtaNames();

    public abstract RtaSettings getRta(MixClient mixClient);

    public abstract AmixEnableSet getAmixEnable(MixClient mixClient);

    public abstract SnapshotStore getDynamics(MixClient mixClient);

    public abstract ParamBinding getGate(MixClient mixClient);

    public abstract ParamGroup getScenes();

    public abstract MediaState getMediaState(MixClient mixClient);

    public abstract ConfigBundle getBundle();

    public abstract List getChannelList();

    public abstract AssignSettings getAssign();

    public abstract int[] getChannelLinks(int channel);

    protected abstract ChannelBase createChannelBase();

    /**
     * Sets the USB return switch of every channel that has one to active (false: the analog
     * inputs, true: the USB returns) and queues each change on one BulkSender.
     */
    public final void applyToChannels(boolean active, MixClient client) {
        BulkSender bulkSender = new BulkSender(client);
        for (ChannelSettingsBase chan : this.channels) {
            // Channels without a preamp or without a USB return switch are skipped.
            if (!(chan.preamp == null || chan.preamp.rtnSwitch == null)) {
                chan.preamp.rtnSwitch.update(Boolean.valueOf(active), this);
                bulkSender.sendItem(chan.preamp.rtnSwitch);
            }
        }
        // Release is called once, after every switch has been queued.
        bulkSender.release();
    }

    public final void clearSolo() {
        // Runs on its own thread because SoloClearTask pauses 8 ms per channel, which would
        // otherwise block the caller.
        new Thread(new SoloClearTask(this, (byte) 0), "clearSolo").start();
    }

    /**
     * Keeps the order of the channels array. Returns an empty array when nothing matches.
     */
    public final ChannelSettingsBase[] filterChannels(SettingsFilter filter) {
        List<ChannelSettingsBase> result = new ArrayList<>();
        for (ChannelSettingsBase chan : this.channels) {
            if (filter.accept(chan)) {
                result.add(chan);
            }
        }
        return (ChannelSettingsBase[]) result.toArray(new ChannelSettingsBase[result.size()]);
    }

    /**
     * Matches by reference, not equals(). Returns -1 when the object is not in the array.
     */
    public final int indexOfChannel(ChannelSettingsBase base) {
        for (int i = 0; i < this.channels.length; i++) {
            if (base == this.channels[i]) {
                return i;
            }
        }
        return -1;
    }

    public final ChannelSettingsBase getChannel(int index) {
        // Index is offset by 21, so getChannel(0) returns channels[21]. There is no bounds check,
        // so an out-of-range index throws.
        return this.channels[index + 21];
    }

    /**
     * busIndex -1 selects the channel's own fader and on switch. Any other value selects that bus
     * send. Unavailable parts come back as null slots, not an exception.
     */
    public final ParamTriple getChannelState(ChannelSettingsBase base, int busIndex) {
        if (base instanceof ChannelSettings) {
            ChannelSettings chan = (ChannelSettings) base;
            // A ChannelSettings only reports fader and on, and only for -1 or its own bus. Any
            // other bus gets an all-null triple.
            if (busIndex == -1 || chan.getBus() == busIndex) {
                return new ParamTriple(chan.fader, chan.channelOn, null);
            }
            return new ParamTriple(null, null, null);
        } else if (busIndex == -1) {
            return new ParamTriple(base.fader, base.channelOn, base.mixRouting != null ? base.mixRouting.pan : null);
        } else if (base.mixRouting == null || base.mixRouting.channels == null) {
            return new ParamTriple(null, null, null);
        } else {
            // A bus beyond the channels array gives an all-null triple rather than an index
            // error.
            if (busIndex >= base.mixRouting.channels.length) {
                return new ParamTriple(null, null, null);
            }
            MixChannel mixChannel = base.mixRouting.channels[busIndex];
            boolean usePan = false;
            // Pan is offered only for the first busCount buses, and only when the parameter at
            // busStart + busIndex is true. That parameter must hold a Boolean or the cast fails.
            if (busIndex < this.bundle.settings.busCount) {
                usePan = ((Boolean) getParameter(this.bundle.settings.busStart + busIndex).getValue()).booleanValue();
            }
            // A bus send never carries an on switch, so the middle slot is always null.
            return new ParamTriple(mixChannel.level, null, usePan ? mixChannel.pan : null);
        }
    }
}
