/*
 * Builds the nodes for link, preference and solo settings, registers each with the client through
 * addPendingNode, and derives each channel's groupMuted flag. This object listens on hard mute,
 * DCA mute, every mute group node and each DCA channel's on-state. A shared LinkConfigListener
 * watches each channel's group mute and DCA masks. A change on any of these paths reruns
 * updateMuteStates over all channels. muteTargets is filled once in the constructor, and config is
 * the mixer whose channel array is scanned.
 */
package com.valtanix.xair.core.data.model.device.config;

import com.valtanix.xair.core.data.binding.ChangeListener;
import com.valtanix.xair.core.data.binding.ValueNode;
import com.valtanix.xair.core.data.model.MixerBase;
import com.valtanix.xair.core.data.channel.settings.ChannelSettingsBase;
import com.valtanix.xair.core.data.sync.MixClient;

/**
 * Requests the link, prefs and solo nodes from the client and keeps each group routing's
 * groupMuted flag in step with hard mute, DCA mute, mute groups and DCA channel states.
 */
public final class LinkConfig implements ChangeListener {

    /**
     * The mixer must already have its bundle settings, muteGroups and channels populated, because
     * all of them are read here. groupMuted is written only from updateMuteStates, which runs when
     * a watched node reports a change.
     */
    public LinkConfig(MixClient note, MixerBase mixerBase) {
        preampLink = new ValueNode("/config/linkcfg/preamp", true);
        note.addPendingNode(preampLink);
        eqLink = new ValueNode("/config/linkcfg/eq", true);
        note.addPendingNode(eqLink);
        dynLink = new ValueNode("/config/linkcfg/dyn", true);
        note.addPendingNode(dynLink);
        fdrMuteLink = new ValueNode("/config/linkcfg/fdrmute", true);
        note.addPendingNode(fdrMuteLink);
        nameParam = new ValueNode("/-prefs/name", "X Air");
        note.addPendingNode(nameParam);
        // usbIfcMode is created and registered only when the bundle is enabled. Otherwise the
        // field stays null.
        if (mixerBase.bundle.enabled) {
            usbIfcMode = new ValueNode("/-prefs/usbifcmode", 0);
            note.addPendingNode(usbIfcMode);
        }
        midiConfig = new ValueNode("/-prefs/midiconfig", 0);
        note.addPendingNode(midiConfig);
        clockRate = new ValueNode("/-prefs/clockrate", 0);
        note.addPendingNode(clockRate);
        soloLevel = new ValueNode("/config/solo/level", 0.0f);
        note.addPendingNode(soloLevel);
        soloChMode = new ValueNode("/config/solo/chmode", 0);
        note.addPendingNode(soloChMode);
        soloBusMode = new ValueNode("/config/solo/busmode", 1);
        note.addPendingNode(soloBusMode);
        soloDimAtt = new ValueNode("/config/solo/dimatt", 0.0f);
        note.addPendingNode(soloDimAtt);
        soloDim = new ValueNode("/config/solo/dim", false);
        note.addPendingNode(soloDim);
        soloMono = new ValueNode("/config/solo/mono", false);
        note.addPendingNode(soloMono);
        soloSource = new ValueNode("/config/solo/source", 0);
        note.addPendingNode(soloSource);
        soloDimPfl = new ValueNode("/config/solo/dimpfl", false);
        note.addPendingNode(soloDimPfl);
        soloSourceTrim = new ValueNode("/config/solo/sourcetrim", 0.0f);
        note.addPendingNode(soloSourceTrim);
        // config must be set before updateMuteStates can run, because that method reads
        // config.channels and config.muteGroups.
        config = mixerBase;
        hardMute = new ValueNode("/-prefs/hardmute", false);
        // This instance is the listener. onChange ignores which node changed and recomputes every
        // channel.
        hardMute.addListener((ChangeListener) this, false);
        note.addPendingNode(hardMute);
        dcaMute = new ValueNode("/-prefs/dcamute", false);
        dcaMute.addListener((ChangeListener) this, false);
        note.addPendingNode(dcaMute);
        // Each mute group node triggers a full recompute. These same nodes are the entries that
        // channel mute masks index into.
        ValueNode[] array = mixerBase.muteGroups;
        for (int i = 0; i < array.length; i++) {
            array[i].addListener((ChangeListener) this, false);
        }
        // the DCA channels' on-state decides the DCA mute
        int start = mixerBase.bundle.settings.dcaStart;
        int end = start + mixerBase.bundle.settings.dcaCount;
        // With dcaStart 16 and dcaCount 4, the channelOn nodes of channels 16 to 19 go into
        // muteTargets[0..3], so DCA mask bit 0 refers to channel 16.
        muteTargets = new ValueNode[mixerBase.bundle.settings.dcaCount];
        int num = 0;
        int num2 = start;
        while (num2 < end) {
            ValueNode ValueNode = mixerBase.channels[num2].channelOn;
            ValueNode.addListener((ChangeListener) this, false);
            muteTargets[num] = ValueNode;
            num2++;
            num++;
        }
        // One shared listener serves all masks; channels without group routing are skipped.
        LinkConfigListener listener = new LinkConfigListener(this, (byte) 0);
        ChannelSettingsBase[] array2 = mixerBase.channels;
        for (int i = 0; i < array2.length; i++) {
            // Channels with a null groupRouting have no masks, and updateMuteStates skips them as
            // well, so the two loops agree.
            if (array2[i].groupRouting != null) {
                array2[i].groupRouting.mute.addListener(listener, false);
                array2[i].groupRouting.dca.addListener(listener, false);
            }
        }
    }

    /**
     * Any change on the nodes registered above lands here. value, initiator and node are not used.
     */
    @Override
    public final void onChange(Object value, Object initiator, Object node) {
        updateMuteStates();
    }

    /**
     * Mixer whose channels and mute groups are scanned on each recompute.
     */
    protected final MixerBase config;

    /**
     * On-state nodes of the DCA channels in DCA order, indexed by the bits of each channel's DCA
     * mask.
     */
    protected final ValueNode[] muteTargets;

    public ValueNode preampLink;

    public ValueNode eqLink;

    public ValueNode dynLink;

    public ValueNode fdrMuteLink;

    public ValueNode hardMute;

    public ValueNode dcaMute;

    public ValueNode nameParam;

    /**
     * Null when the bundle is not enabled.
     */
    public ValueNode usbIfcMode;

    public ValueNode midiConfig;

    public ValueNode clockRate;

    public ValueNode soloLevel;

    public ValueNode soloChMode;

    public ValueNode soloBusMode;

    public ValueNode soloDimAtt;

    public ValueNode soloDim;

    public ValueNode soloMono;

    public ValueNode soloSource;

    public ValueNode soloDimPfl;

    public ValueNode soloSourceTrim;

    // A channel counts as muted by a mute group (if hard mute is on) or else by a DCA (if DCA mute is on).
    public final void updateMuteStates() {
        ChannelSettingsBase[] channels = config.channels;
        for (int i = 0; i < channels.length; i += 1) {
            if (channels[i].groupRouting != null) {
                boolean flag = false;
                // Mute groups are checked only while hard mute is on. Mask bits map to
                // config.muteGroups in order.
                if ((Boolean) hardMute.getValue()) {
                    flag = MuteGroupEvaluator.isMuteGroupActive(channels[i].groupRouting.mute, config.muteGroups, false);
                }
                // The DCA check runs only if no mute group has already muted the channel. Invert
                // is true, so a DCA whose channelOn is false counts as muting.
                if ((!flag) && ((Boolean) dcaMute.getValue())) {
                    flag = MuteGroupEvaluator.isMuteGroupActive(channels[i].groupRouting.dca, muteTargets, true);
                }
                // Passes this as initiator. The flag is written on every pass, even when it has
                // not changed.
                channels[i].groupRouting.groupMuted.update(flag, this);
            }
        }
    }

}
