/*
 * Decodes binary data blocks into the mixer model, picking the block from one character of the
 * address in setData. Most blocks store item k at byte (k << 1) + 5, so one value is read from
 * every second byte starting at byte 5. The static helpers each handle a single block, and setData
 * calls them as well. The inherited value selects the channel for block 0, and slot changes how
 * blocks 1 and 2 are read.
 */
package com.valtanix.xair.core.data.model.parser;

import com.valtanix.xair.core.data.model.MixerBase;
import com.valtanix.xair.core.data.channel.settings.ChannelSettingsBase;
import com.valtanix.xair.core.data.binding2.ParamBinding;
import com.valtanix.xair.core.data.sync.MixClient;

public final class MixerDataParser extends ParamBinding {
    /**
     * Reads items 0 to 5 at bytes 5, 7, 9, 11, 13 and 15, so the payload needs at least 16 bytes;
     * pan, gate and dynamics nodes that are null are skipped.
     */
    public static void applyChannelBytes(ChannelSettingsBase channel, byte[] payload) {
        channel.sendLevel.setValue(payload[5]);
        if (channel.sendPan != null) {
            channel.sendPan.setValue(payload[7]);
        }
        channel.sendLevelAlt.setValue(payload[13]);
        if (channel.sendPanAlt != null) {
            channel.sendPanAlt.setValue(payload[15]);
        }
        if (channel.gate != null) {
            channel.gate.params.setValue(payload[9]);
        }
        if (channel.dynamics != null) {
            channel.dynamics.params.setValue(payload[11]);
        }
    }

    /**
     * Reads four groups of 28 bytes. Group 0 reads send 0 at byte 5, send 1 at byte 7, ten levels
     * from bytes 8 to 27, send 2 at byte 29 and send 3 at byte 31, and the next group starts at
     * byte 33.
     */
    public static void applyBusBytes(MixerBase model, byte[] payload) {
        int pos = 5;
        for (int i = 0; i < 4; i++) {
            model.fxSlots.sends[i << 2].setValue(payload[pos]);
            int pos2 = pos + 2;
            model.fxSlots.sends[(i << 2) + 1].setValue(payload[pos2]);
            float[] values = (float[]) model.fxSlots.levels.getValue();
            int j = i * 10;
            int pos3 = pos2 + 1;
            // Ten little-endian 16-bit values, high byte signed
            while (j < (i * 10) + 10) {
                // The high byte is sign-extended when promoted to int and the low byte is masked;
                // low 0x10 with high 0xFF gives -240.
                values[j] = (float) ((payload[pos3 + 1] << 8) | (payload[pos3] & 255));
                pos3 += 2;
                j++;
            }
            // The array is filled in place, so update is needed to notify listeners.
            model.fxSlots.levels.update(values, null);
            int pos4 = pos3 + 1;
            model.fxSlots.sends[(i << 2) + 2].setValue(payload[pos4]);
            pos = pos4 + 1 + 1;
            model.fxSlots.sends[(i << 2) + 3].setValue(payload[pos]);
            pos += 2;
        }
    }

    /**
     * Fills 100 spectrum values from bytes 5, 7 and so on up to 203, one byte per value.
     */
    public static void applyLevelBytes(MixerBase model, byte[] payload) {
        float[] levels = (float[]) model.rta.spectrum.getValue();
        for (int i = 0; i < 100; i++) {
            levels[i] = (float) payload[(i << 1) + 5];
        }
        // The array was changed in place, so listeners are notified directly.
        model.rta.spectrum.notifyListeners((Object) null);
    }

    public MixerDataParser(MixerBase owner, MixClient client) {
        super(owner, client);
    }

    @Override
    public final void setData(String address, byte[] payload) {
        // The character at index 8 of the address selects the data block
        switch (address.charAt(8)) {
            case '0':
                applyChannelBytes(this.owner.channels[this.value], payload);
                return;
            case '1':
                int i;
                // Bytes 81 and 83 are items 38 and 39.
                this.owner.outputLinks[0].setValue(payload[81]);
                this.owner.outputLinks[1].setValue(payload[83]);
                // In slot 1 only the bus levels are read, starting at item 26, byte 57.
                if (this.slot == 1) {
                    int offset = this.owner.bundle.settings.busStart;
                    int num = this.owner.bundle.settings.busCount;
                    for (i = 0; i < num; i++) {
                        this.owner.channels[i + offset].sendLevel.setValue(payload[((i + 26) << 1) + 5]);
                    }
                    return;
                }
                int offset2 = 0;
                int slotPos = 0;
                while (slotPos < 32) {
                    ChannelSettingsBase channel = this.owner.channels[slotPos];
                    channel.sendLevel.setValue(payload[(offset2 << 1) + 5]);
                    // A linked channel takes two items, level then pan, shifting every later
                    // channel. If channel 0 is linked, channel 1's level is item 2, byte 9.
                    if (channel.paths.linked) {
                        offset2++;
                        channel.sendPan.setValue(payload[(offset2 << 1) + 5]);
                    }
                    slotPos++;
                    offset2++;
                }
                return;
            case '2':
                // Slot 2 ignores this block.
                if (this.slot != 2) {
                    offset2 = 0;
                    while (offset2 < 16) {
                        this.owner.channels[offset2].sendLevel.setValue(payload[(offset2 << 1) + 5]);
                        offset2++;
                    }
                    // Items 16 and 17, bytes 37 and 39, hold channel 16's level and pan, so the
                    // input links start at item 18.
                    i = 18;
                    ChannelSettingsBase channel2 = this.owner.channels[16];
                    channel2.sendLevel.setValue(payload[37]);
                    channel2.sendPan.setValue(payload[39]);
                    for (offset2 = 0; offset2 < this.owner.bundle.settings.usbOutputs; offset2++) {
                        this.owner.inputLinks[offset2].setValue(payload[(i << 1) + 5]);
                        i++;
                    }
                    return;
                }
                return;
            case '3':
                applyBusBytes(this.owner, payload);
                return;
            case '4':
                applyLevelBytes(this.owner, payload);
                return;
            case '5':
                int start = this.owner.bundle.settings.busStart;
                int count = this.owner.bundle.settings.busCount;
                for (offset2 = 0; offset2 < count; offset2++) {
                    this.owner.channels[offset2 + start].sendLevelAlt.setValue(payload[(offset2 << 1) + 5]);
                }
                // The main channel's level and pan follow the bus levels at items busCount and
                // busCount + 1, and the aux links start at item busCount + 2.
                int pos = this.owner.bundle.settings.busCount << 1;
                ChannelSettingsBase matrixChannel = this.owner.channels[this.owner.bundle.settings.mainIndex];
                matrixChannel.sendLevelAlt.setValue(payload[pos + 5]);
                matrixChannel.sendPanAlt.setValue(payload[pos + 7]);
                pos += 4;
                for (offset2 = 0; offset2 < this.owner.bundle.settings.p16Count; offset2++) {
                    this.owner.auxLinks[offset2].setValue(payload[(offset2 << 1) + pos + 5]);
                }
                return;
            case '6':
                // Gates fill items 0 to 15 and channel dynamics items 16 to 31, six bus dynamics
                // take items 32 to 37, and the main channel's dynamics is item 38, byte 81.
                for (offset2 = 0; offset2 < 16; offset2++) {
                    this.owner.channels[offset2].gate.params.setValue(payload[(offset2 << 1) + 5]);
                }
                int pos3 = 16;
                for (offset2 = 0; offset2 < 16; offset2++) {
                    this.owner.channels[offset2].dynamics.params.setValue(payload[(pos3 << 1) + 5]);
                    pos3++;
                }
                for (offset2 = this.owner.bundle.settings.busStart; offset2 < this.owner.bundle.settings.busStart + 6; offset2++) {
                    this.owner.channels[offset2].dynamics.params.setValue(payload[(pos3 << 1) + 5]);
                    pos3++;
                }
                this.owner.channels[this.owner.bundle.settings.mainIndex].dynamics.params.setValue(payload[(pos3 << 1) + 5]);
                return;
            case '7':
                for (offset2 = 0; offset2 < 16; offset2++) {
                    this.owner.channels[offset2].options.setValue(payload[(offset2 << 1) + 5]);
                }
                return;
            case '8':
                int secondPos = 0;
                // Channels 32 to 35 take items 0 to 3.
                for (offset2 = 32; offset2 < 36; offset2++) {
                    this.owner.channels[offset2].sendLevel.setValue(payload[(secondPos << 1) + 5]);
                    secondPos++;
                }
                return;
            default:
                return;
        }
    }
}
