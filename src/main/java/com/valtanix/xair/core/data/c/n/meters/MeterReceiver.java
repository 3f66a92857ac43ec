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
     * Values sit on every second byte from offset 5, so entry n is read from bArr[n * 2 + 5]. An
     * address shorter than nine characters throws, and a selector with no case is ignored.
     */
    @Override
    public final void setData(String str, byte[] bArr) {
        // The ninth character of the address selects which block layout the payload carries.
        switch (str.charAt(8)) {
            case '0':
                MixerDataParser.applyChannelBytes(this.owner.channels[this.value], bArr);
                return;
            case '1':
                // Both output links come from fixed bytes in this layout, before the slot check,
                // so every slot updates them.
                this.owner.outputLinks[0].setValue(bArr[81]);
                this.owner.outputLinks[1].setValue(bArr[83]);
                // Slot 1 reads bus levels from entry 26 onward. For example, bus entry 26 is byte
                // 57.
                if (this.slot == 1) {
                    int i = this.owner.bundle.settings.busStart;
                    int i2 = this.owner.bundle.settings.busCount;
                    for (int i3 = 0; i3 < i2; i3++) {
                        this.owner.channels[i + i3].sendLevel.setValue(bArr[(i3 + 26) * 2 + 5]);
                    }
                    return;
                }
                // i4 counts payload entries, not channels. A linked channel takes two entries,
                // level then pan, so every later channel shifts by one. If channel 0 is linked,
                // its level is byte 5, its pan byte 7, and channel 1 starts at byte 9. A null
                // sendLevel still uses up its entry.
                int i4 = 0;
                for (int i5 = 0; i5 < 32; i5++) {
                    ChannelSettingsBase channelSettingsBase2 = this.owner.channels[i5];
                    if (channelSettingsBase2.sendLevel != null) {
                        channelSettingsBase2.sendLevel.setValue(bArr[(i4 * 2) + 5]);
                    }
                    if (channelSettingsBase2.paths.linked) {
                        i4++;
                        channelSettingsBase2.sendPan.setValue(bArr[(i4 * 2) + 5]);
                    }
                    i4++;
                }
                return;
            case '2':
                // Slot 2 leaves this block unapplied.
                if (this.slot != 2) {
                    for (int i6 = 0; i6 < 16; i6++) {
                        this.owner.channels[i6].sendLevel.setValue(bArr[(i6 * 2) + 5]);
                    }
                    // Channel 16 takes entries 16 and 17, which are bytes 37 and 39.
                    ChannelSettingsBase channelSettingsBase3 = this.owner.channels[16];
                    channelSettingsBase3.sendLevel.setValue(bArr[37]);
                    channelSettingsBase3.sendPan.setValue(bArr[39]);
                    return;
                }
                return;
            case '3':
                MixerDataParser.applyBusBytes(this.owner, bArr);
                return;
            case '4':
                MixerDataParser.applyLevelBytes(this.owner, bArr);
                return;
            case '5':
                int i7 = this.owner.bundle.settings.busStart;
                int i8 = this.owner.bundle.settings.busCount;
                for (int i9 = 0; i9 < i8; i9++) {
                    this.owner.channels[i7 + i9].sendLevelAlt.setValue(bArr[(i9 * 2) + 5]);
                }
                // Main entries follow the bus entries. With 6 buses, i10 is 12, so the main level
                // is byte 17 and the pan byte 19.
                int i10 = this.owner.bundle.settings.busCount << 1;
                ChannelSettingsBase channelSettingsBase4 = this.owner.channels[this.owner.bundle.settings.mainIndex];
                channelSettingsBase4.sendLevelAlt.setValue(bArr[i10 + 5]);
                channelSettingsBase4.sendPanAlt.setValue(bArr[i10 + 7]);
                return;
            case '6':
                for (int i11 = 0; i11 < 16; i11++) {
                    this.owner.channels[i11].gate.params.setValue(bArr[(i11 * 2) + 5]);
                }
                // Entries 0–15 hold gates and 16–31 hold dynamics for channels 0–15. Buses follow,
                // then main, so with N buses main is entry 32 + N.
                int i12 = 16;
                for (int i13 = 0; i13 < 16; i13++) {
                    this.owner.channels[i13].dynamics.params.setValue(bArr[(i12 * 2) + 5]);
                    i12++;
                }
                int i14 = this.owner.bundle.settings.busStart;
                while (true) {
                    int i15 = i14;
                    if (i15 < this.owner.bundle.settings.busStart + this.owner.bundle.settings.busCount) {
                        this.owner.channels[i15].dynamics.params.setValue(bArr[(i12 * 2) + 5]);
                        i12++;
                        i14 = i15 + 1;
                    } else {
                        this.owner.channels[this.owner.bundle.settings.mainIndex].dynamics.params.setValue(bArr[(i12 * 2) + 5]);
                        return;
                    }
                }
            case '8':
                // Channels 32–35 take entries 0–3, which are bytes 5, 7, 9 and 11.
                int i16 = 0;
                for (int i17 = 32; i17 < 36; i17++) {
                    this.owner.channels[i17].sendLevel.setValue(bArr[(i16 * 2) + 5]);
                    i16++;
                }
                return;
            case '9':
                this.owner.mediaState.tapeTimerA.setValue(bArr[5]);
                this.owner.mediaState.tapeTimerB.setValue(bArr[7]);
                this.owner.mediaState.tapeTimerC.setValue(bArr[9]);
                this.owner.mediaState.tapeTimerD.setValue(bArr[11]);
                return;
            // Selector '7' and any other character are ignored.
            default:
                return;
        }
    }
}
