package com.valtanix.xair.core.data.c.n.meters;

import com.valtanix.xair.core.data.model.MixerBase;
import com.valtanix.xair.core.data.binding2.ParamBinding;
import com.valtanix.xair.core.data.channel.settings.ChannelSettingsBase;
import com.valtanix.xair.core.data.model.parser.MixerDataParser;
import com.valtanix.xair.core.data.sync.MixClient;

/**
 * Routes one byte payload to mixer parameters, choosing the layout from the ninth character of the
 * address.
 */
public final class MeterReceiver extends ParamBinding {

    public MeterReceiver(MixerBase mixerBase, MixClient syncClient) {
        super(mixerBase, syncClient);
    }

    /**
     * Values sit on every second byte from offset 5, so entry n is read from payload[n * 2 + 5]. An
     * address shorter than nine characters throws, and a selector with no case is ignored.
     */
    @Override
    public final void setData(String address, byte[] payload) {
        // The ninth character of the address selects which block layout the payload carries.
        switch (address.charAt(8)) {
            case '0':
                MixerDataParser.applyChannelBytes(this.owner.channels[this.value], payload);
                return;
            case '1':
                // Both output links come from fixed bytes in this layout, before the slot check,
                // so every slot updates them.
                this.owner.outputLinks[0].setValue(payload[81]);
                this.owner.outputLinks[1].setValue(payload[83]);
                // Slot 1 reads bus levels from entry 26 onward. For example, bus entry 26 is byte
                // 57.
                if (this.slot == 1) {
                    int busStart = this.owner.bundle.settings.busStart;
                    int busCount = this.owner.bundle.settings.busCount;
                    for (int i = 0; i < busCount; i++) {
                        this.owner.channels[busStart + i].sendLevel.setValue(payload[(i + 26) * 2 + 5]);
                    }
                    return;
                }
                // sendEntry counts payload entries, not channels. A linked channel takes two entries,
                // level then pan, so every later channel shifts by one. If channel 0 is linked,
                // its level is byte 5, its pan byte 7, and channel 1 starts at byte 9. A null
                // sendLevel still uses up its entry.
                int sendEntry = 0;
                for (int i = 0; i < 32; i++) {
                    ChannelSettingsBase channel = this.owner.channels[i];
                    if (channel.sendLevel != null) {
                        channel.sendLevel.setValue(payload[(sendEntry * 2) + 5]);
                    }
                    if (channel.paths.linked) {
                        sendEntry++;
                        channel.sendPan.setValue(payload[(sendEntry * 2) + 5]);
                    }
                    sendEntry++;
                }
                return;
            case '2':
                // Slot 2 leaves this block unapplied.
                if (this.slot != 2) {
                    for (int i = 0; i < 16; i++) {
                        this.owner.channels[i].sendLevel.setValue(payload[(i * 2) + 5]);
                    }
                    // Channel 16 takes entries 16 and 17, which are bytes 37 and 39.
                    ChannelSettingsBase channel = this.owner.channels[16];
                    channel.sendLevel.setValue(payload[37]);
                    channel.sendPan.setValue(payload[39]);
                    return;
                }
                return;
            case '3':
                MixerDataParser.applyBusBytes(this.owner, payload);
                return;
            case '4':
                MixerDataParser.applyLevelBytes(this.owner, payload);
                return;
            case '5':
                int busStart = this.owner.bundle.settings.busStart;
                int busCount = this.owner.bundle.settings.busCount;
                for (int i = 0; i < busCount; i++) {
                    this.owner.channels[busStart + i].sendLevelAlt.setValue(payload[(i * 2) + 5]);
                }
                // Main entries follow the bus entries. With 6 buses, mainOffset is 12, so the main level
                // is byte 17 and the pan byte 19.
                int mainOffset = this.owner.bundle.settings.busCount << 1;
                ChannelSettingsBase mainChannel = this.owner.channels[this.owner.bundle.settings.mainIndex];
                mainChannel.sendLevelAlt.setValue(payload[mainOffset + 5]);
                mainChannel.sendPanAlt.setValue(payload[mainOffset + 7]);
                return;
            case '6':
                for (int i = 0; i < 16; i++) {
                    this.owner.channels[i].gate.params.setValue(payload[(i * 2) + 5]);
                }
                // Entries 0–15 hold gates and 16–31 hold dynamics for channels 0–15. Buses follow,
                // then main, so with N buses main is entry 32 + N.
                int dynamicsEntry = 16;
                for (int i = 0; i < 16; i++) {
                    this.owner.channels[i].dynamics.params.setValue(payload[(dynamicsEntry * 2) + 5]);
                    dynamicsEntry++;
                }
                int nextBus = this.owner.bundle.settings.busStart;
                while (true) {
                    int bus = nextBus;
                    if (bus < this.owner.bundle.settings.busStart + this.owner.bundle.settings.busCount) {
                        this.owner.channels[bus].dynamics.params.setValue(payload[(dynamicsEntry * 2) + 5]);
                        dynamicsEntry++;
                        nextBus = bus + 1;
                    } else {
                        this.owner.channels[this.owner.bundle.settings.mainIndex].dynamics.params.setValue(payload[(dynamicsEntry * 2) + 5]);
                        return;
                    }
                }
            case '8':
                // Channels 32–35 take entries 0–3, which are bytes 5, 7, 9 and 11.
                int entry = 0;
                for (int i = 32; i < 36; i++) {
                    this.owner.channels[i].sendLevel.setValue(payload[(entry * 2) + 5]);
                    entry++;
                }
                return;
            case '9':
                this.owner.mediaState.tapeTimerA.setValue(payload[5]);
                this.owner.mediaState.tapeTimerB.setValue(payload[7]);
                this.owner.mediaState.tapeTimerC.setValue(payload[9]);
                this.owner.mediaState.tapeTimerD.setValue(payload[11]);
                return;
            // Selector '7' and any other character are ignored.
            default:
                return;
        }
    }
}
