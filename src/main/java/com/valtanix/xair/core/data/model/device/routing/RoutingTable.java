/*
 * Supplies the label lists for routing sources, tap points and output units, and builds one
 * SourcePosStore per routed output, each tied to an address such as /routing/aux/01. The
 * constructor fixes the store array layout once. The name methods build fresh arrays from the
 * channel counts on every call and keep no state.
 */
package com.valtanix.xair.core.data.model.device.routing;

import com.valtanix.xair.core.data.format.ValueFormat;
import com.valtanix.xair.core.data.model.ChannelCounts;
import com.valtanix.xair.core.data.store.ParamLabels;
import com.valtanix.xair.core.data.store.SourcePosStore;
import com.valtanix.xair.core.data.sync.MixClient;

import java.util.ArrayList;
import java.util.List;

public class RoutingTable extends ParamLabels {

    @Override
    public final String[] getDefaultNames() {
        // Eleven tap labels in fixed order, from AIN to Post Fader.
        return new String[]{"AIN", "AIN+M", "IN", "IN+M", "Pre EQ", "Pre EQ+M", "Post EQ", "Post EQ+M", "Pre Fader",
                "Pre Fader+M", "Post Fader"};
    }

    @Override
    public String[] getNamesForSource(ChannelCounts unitBundle) {
        // Order is channels, the aux pair, FX return pairs, buses, FX sends, the main pair, then
        // USB inputs. 16 channels, 4 FX returns, 6 buses, 4 sends and 18 USB inputs give
        // 16+2+8+6+4+2+18 = 56 names.
        List list = new ArrayList();
        for (int i = 1; i <= unitBundle.channelCount; i += 1) {
            list.add("Ch " + i);
        }
        list.add("Aux L");
        list.add("Aux R");
        for (int i = 1; i <= unitBundle.fxReturnCount; i += 1) {
            list.add("Fx " + i + "L");
            list.add("Fx " + i + "R");
        }
        for (int i = 1; i <= unitBundle.busCount; i += 1) {
            list.add("Bus " + i);
        }
        for (int i = 1; i <= unitBundle.fxSendCount; i += 1) {
            list.add("FxSend " + i);
        }
        list.add("Main L");
        list.add("Main R");
        for (int i = 1; i <= unitBundle.usbInputs; i += 1) {
            list.add("USB " + i);
        }
        return (String[]) list.toArray(new String[0]);
    }

    /**
     * bundles[0..1] are main, then aux, then P16, then USB. With aux 6, p16Count 8 and
     * usbOutputs 18 the array has 34 slots: P16 at 8..15 and USB at 16..33.
     */
    public RoutingTable(MixClient client, ChannelCounts unitBundle, int aux) {
        // count and offset are fields declared above this class. With aux 6, offset is 4.
        count = aux;
        offset = aux - 2;
        // main L/R, then aux, P16 and USB outputs
        bundles = new SourcePosStore[aux + 2 + unitBundle.usbOutputs + unitBundle.p16Count];
        bundles[0] = new SourcePosStore("/routing/main/01", client, false);
        bundles[1] = new SourcePosStore("/routing/main/02", client, false);
        for (int i = 0; i < aux; i += 1) {
            // Aux stores are numbered from 1 and zero-padded, so i = 0 gives /routing/aux/01.
            bundles[i + 2] = new SourcePosStore("/routing/aux/" + ValueFormat.formatTwoDigits(i + 1), client, true);
        }
        // num is the first P16 slot, right after main and aux.
        int num = aux + 2;
        for (int i = 0; i < unitBundle.p16Count; i += 1) {
            bundles[i + num] = new SourcePosStore("/routing/p16/" + ValueFormat.formatTwoDigits(i + 1), client, true);
        }
        // num2 is the first USB slot, after the P16 block.
        int num2 = num + unitBundle.p16Count;
        for (int i = 0; i < unitBundle.usbOutputs; i += 1) {
            bundles[i + num2] = new SourcePosStore("/routing/usb/" + ValueFormat.formatTwoDigits(i + 1), client, true);
        }
    }

    @Override
    public String[] getUnitNames(ChannelCounts unitBundle) {
        // USB outputs are labelled in pairs. 18 outputs give 9 labels, USB 1/2 to USB 17/18, which
        // with Main LR and Monitor makes 11 entries. An odd count leaves its last output
        // unlabelled.
        int num = unitBundle.usbOutputs / 2;
        String[] array = new String[num + 2];
        array[0] = "Main LR";
        array[1] = "Monitor";
        for (int i = 0; i < num; i += 1) {
            // (i << 1) + 1 is 2i+1, so i = 2 gives "USB 5/6".
            array[i + 2] = "USB " + ((i << 1) + 1) + "/" + ((i << 1) + 2);
        }
        return array;
    }

    @Override
    public final String[] getSendNames(ChannelCounts unitBundle) {
        // Same order as getNamesForSource but without the USB inputs. 16 channels, 4 FX returns, 6
        // buses and 4 sends give 38 names.
        List list = new ArrayList();
        for (int i = 1; i <= unitBundle.channelCount; i += 1) {
            list.add("Ch " + i);
        }
        list.add("Aux L");
        list.add("Aux R");
        for (int i = 1; i <= unitBundle.fxReturnCount; i += 1) {
            list.add("Fx " + i + "L");
            list.add("Fx " + i + "R");
        }
        for (int i = 1; i <= unitBundle.busCount; i += 1) {
            list.add("Bus " + i);
        }
        for (int i = 1; i <= unitBundle.fxSendCount; i += 1) {
            list.add("FxSend " + i);
        }
        list.add("Main L");
        list.add("Main R");
        return (String[]) list.toArray(new String[0]);
    }

}
