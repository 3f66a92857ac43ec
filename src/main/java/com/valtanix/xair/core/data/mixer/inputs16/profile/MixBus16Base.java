/*
 * Profile for the sixteen-input mixer. It lays out every strip block in one flat index space and
 * builds the strip objects that fill it. getBundle fixes the counts and derives each block's start
 * from the one before it. getChannelsWhere then walks those blocks in order through
 * this.bundle.settings and creates one strip per slot. The other methods hand back the mixer's
 * helpers: headamps, meter binding, media state, send routing labels and fixed name lists.
 */
package com.valtanix.xair.core.data.mixer.inputs16.profile;

import com.valtanix.xair.core.data.model.ChannelCounts;
import com.valtanix.xair.core.data.model.ConfigBundle;
import com.valtanix.xair.core.data.model.HeadampChannel;
import com.valtanix.xair.core.data.model.MediaState;
import com.valtanix.xair.core.data.channel.settings.ChannelSettingsBase;
import com.valtanix.xair.core.data.c.o.colors.ColorPalette;
import com.valtanix.xair.core.data.model.profile.XAirMixerProfile;
import com.valtanix.xair.core.data.c.o.strips.BusStrip;
import com.valtanix.xair.core.data.c.o.strips.DcaStrip;
import com.valtanix.xair.core.data.c.o.strips.FxSendStrip;
import com.valtanix.xair.core.data.c.o.strips.LrStrip;
import com.valtanix.xair.core.data.c.o.strips.ReturnStrip;
import com.valtanix.xair.core.data.c.n.meters.MeterReceiver;
import com.valtanix.xair.core.data.c.n.names.ChannelNames;
import com.valtanix.xair.core.data.mixer.inputs16.strips.ChannelStrip;
import com.valtanix.xair.core.data.mixer.inputs16.strips.UsbStrip;
import com.valtanix.xair.core.data.store.ParamLabels;
import com.valtanix.xair.core.data.binding2.ParamBinding;
import com.valtanix.xair.core.data.sync.MixClient;

public class MixBus16Base extends XAirMixerProfile {
    @Override
    public final ConfigBundle getBundle() {
        // Counts per block. Changing one count moves the start of every later block.
        ChannelCounts settings = new ChannelCounts();
        settings.channelCount = 16;
        settings.extraInputCount = 0;
        settings.auxReturnCount = 1;
        settings.fxReturnCount = 4;
        settings.fxSendCount = 4;
        settings.busCount = 6;
        settings.mainCount = 1;
        settings.reservedCount = 0;
        settings.dcaCount = 4;
        // Each start is the previous start plus its count. With these values, extra inputs and the
        // aux return both start at 16 because the extra count is 0. FX returns start at 17, buses
        // at 21, FX sends at 27, the main mix is at 31 and DCAs start at 32.
        settings.extraInputStart = settings.channelCount;
        settings.auxReturnStart = settings.extraInputStart + settings.extraInputCount;
        settings.fxReturnStart = settings.auxReturnStart + settings.auxReturnCount;
        settings.busStart = settings.fxReturnStart + settings.fxReturnCount;
        settings.fxSendStart = settings.busStart + settings.busCount;
        settings.mainIndex = settings.fxSendStart + settings.fxSendCount;
        settings.dcaStart = settings.mainIndex + settings.mainCount;
        settings.baseOffset = 0;
        settings.stride = 2;
        // The false flag and the new ColorPalette are passed straight to ConfigBundle.
        return new ConfigBundle(settings, new ColorPalette(), false);
    }

    @Override
    public final String[] getParameterNames() {
        return new String[]{"Off", "LR", "LR PFL", "LR AFL", "Aux", "USB", "Bus 1", "Bus 2", "Bus 3", "Bus 4", "Bus 5", "Bus 6", "Bus 1/2", "Bus 3/4", "Bus 5/6"};
    }

    @Override
    public HeadampChannel[] getHeadamps(MixClient client) {
        // Sixteen headamps. The first eight are mic inputs at their own index. The rest are
        // shifted by 8, so i = 8 gives ref 16 and i = 15 gives ref 23.
        HeadampChannel[] ret = new HeadampChannel[16];
        for (int i = 0; i < 16; i++) {
            boolean isMic = i < 8;
            ret[i] = new HeadampChannel(client, isMic ? i : i + 8, isMic);
        }
        return ret;
    }

    @Override
    public final ChannelSettingsBase[] getChannelsWhere(MixClient client, boolean offline) {
        int usbIndex;
        // The array length comes from totalCount, while each loop below writes only its own block
        // range. Any slot outside those ranges stays null.
        ChannelSettingsBase[] channels = new ChannelSettingsBase[this.bundle.settings.totalCount()];
        // Strip numbers restart at 1 in each block while the array index keeps counting. Channel 1
        // sits at index 0 and channel 16 at index 15.
        int channelNum = 1;
        for (int channelIndex = 0; channelIndex < this.bundle.settings.channelCount; channelIndex++) {
            channels[channelIndex] = new ChannelStrip(this, channelNum, channelIndex, client, offline);
            channelNum++;
        }
        int usbNumber = 1;
        // With one aux return this loop makes a single UsbStrip numbered 1 at index 16.
        int nextUsbIndex = this.bundle.settings.auxReturnStart;
        while (true) {
            usbIndex = nextUsbIndex;
            if (usbIndex >= this.bundle.settings.auxReturnStart + this.bundle.settings.auxReturnCount) {
                break;
            }
            channels[usbIndex] = new UsbStrip(this, usbNumber, usbIndex, client, offline);
            nextUsbIndex = usbIndex + 1;
            usbNumber++;
        }
        int returnNumber = 1;
        // With four FX returns this fills indices 17 to 20 with ReturnStrips numbered 1 to 4.
        int nextReturnIndex = this.bundle.settings.fxReturnStart;
        while (true) {
            int returnIndex = nextReturnIndex;
            if (returnIndex >= this.bundle.settings.fxReturnStart + this.bundle.settings.fxReturnCount) {
                break;
            }
            channels[returnIndex] = new ReturnStrip(this, returnNumber, returnIndex, client, offline);
            nextReturnIndex = returnIndex + 1;
            returnNumber++;
        }
        int busNumber = 1;
        // Six BusStrips numbered 1 to 6 at indices 21 to 26.
        int nextBusIndex = this.bundle.settings.busStart;
        while (true) {
            int busIndex = nextBusIndex;
            if (busIndex >= this.bundle.settings.busStart + this.bundle.settings.busCount) {
                break;
            }
            channels[busIndex] = new BusStrip(this, busNumber, busIndex, client, offline);
            nextBusIndex = busIndex + 1;
            busNumber++;
        }
        int number = 1;
        // FX sends fill indices 27 to 30. Unlike the other strips, FxSendStrip is not given the
        // profile.
        int nextFxSendIndex = this.bundle.settings.fxSendStart;
        while (true) {
            int fxSendIndex = nextFxSendIndex;
            if (fxSendIndex >= this.bundle.settings.fxSendStart + this.bundle.settings.fxSendCount) {
                break;
            }
            channels[fxSendIndex] = new FxSendStrip(number, fxSendIndex, client, offline);
            nextFxSendIndex = fxSendIndex + 1;
            number++;
        }
        // The single main strip goes at mainIndex, 31 here, and is given no separate number.
        channels[this.bundle.settings.mainIndex] = new LrStrip(this, this.bundle.settings.mainIndex, client, offline);
        // The four DCAs take indices 32 to 35.
        for (int dcaIndex = this.bundle.settings.dcaStart; dcaIndex < this.bundle.settings.dcaStart + this.bundle.settings.dcaCount; dcaIndex++) {
            // DCA numbering starts at 1
            channels[dcaIndex] = new DcaStrip(dcaIndex - this.bundle.settings.dcaStart + 1, dcaIndex, client, offline);
        }
        return channels;
    }

    @Override
    public final String[] getChannelTexts(ChannelSettingsBase ch) {
        // Always null for every strip in this profile.
        return null;
    }

    @Override
    public final ParamBinding getGate(MixClient client) {
        // The gate binding is a MeterReceiver tied to this profile and the client.
        return new MeterReceiver(this, client);
    }

    @Override
    public String getName() {
        return "16";
    }

    @Override
    public final MediaState getMediaState(MixClient client) {
        // A new MediaState is made per call for the given client.
        return new MediaState(client);
    }

    @Override
    public ParamLabels getSendRouting(MixClient client) {
        // Not final, so Inputs12Base can swap in its own value of 2.
        return new ChannelNames(client, this.bundle.settings, 4);
    }
}
