/*
 * Runs on a worker thread to apply a USB send preset. It writes source values into the USB send
 * stores, which start at index 24 of sendRouting.bundles, and queues each node on one BulkSender.
 * UsbIoRoutingActivity passes menu ids 5, 6 and 8 here as presets 1, 2 and 4; any other value
 * changes nothing. The sender is released and the owner's progress dialog dismissed after the
 * switch, so the dialog closes only when the run ends.
 */
package com.valtanix.xair.core.activities.routing;

import com.valtanix.xair.core.data.binding.ValueNode;
import com.valtanix.xair.core.data.store.SourcePosStore;
import com.valtanix.xair.core.data.sync.BulkSender;

final class UsbAuxPresetTask implements Runnable {
    final UsbIoRoutingActivity owner;

    private int preset;

    public UsbAuxPresetTask(UsbIoRoutingActivity owner, int preset) {
        this.owner = owner;
        this.preset = preset;
    }

    @Override
    public final void run() {
        BulkSender sender = new BulkSender(owner.mixService.session);

        // First USB send in sendRouting.bundles; send n sits at store 24 + n.
        int usbBaseIndex = 24;

        // change values
        switch (preset) {
            // CH 1-18
            case 1: {
                int chanCount = 18;
                // USB 1 to 18 (stores 24 to 41) get sources 0 to 17.
                for (int i = 0; i < chanCount; i++) {
                    SourcePosStore store = owner.mixService.mix.sendRouting.bundles[i + usbBaseIndex];
                    ValueNode node = store.srcStore;
                    node.update(i, this);
                    sender.sendItem(node);
                }
                break;
            }

            // CH 1-16, LR
            case 2: {
                int chanCount = 16;
                int usbId = usbBaseIndex;
                // USB 1 to 16 (stores 24 to 39) get sources 0 to 15.
                for (int i = 0; i < chanCount; i++, usbId++) {
                    ValueNode node = owner.mixService.mix.sendRouting.bundles[usbId].srcStore;
                    node.update(i, this);
                    sender.sendItem(node);
                }
                // The pair right after the 16 sends, stores 40 and 41, gets sources 36 and 37.
                int xr18BusExt = usbBaseIndex + 16;
                int lrId = 36;
                ValueNode node = owner.mixService.mix.sendRouting.bundles[xr18BusExt].srcStore;
                node.update(lrId, this);
                sender.sendItem(node);
                node = owner.mixService.mix.sendRouting.bundles[xr18BusExt + 1].srcStore;
                node.update(lrId + 1, this);
                sender.sendItem(node);
                break;
            }
            // FX / Aux / LR
            case 4: {
                int chanCount = 14;

                // USB 1 to 14 (stores 24 to 37) get sources 18 to 31; e.g. i = 0 writes 18 to
                // store 24.
                for (int i = 0; i < chanCount; i++) {
                    SourcePosStore store = owner.mixService.mix.sendRouting.bundles[i + usbBaseIndex];
                    ValueNode node = store.srcStore;
                    node.update(i + 18, this);
                    sender.sendItem(node);
                }

                // Here the pair lands right after the 14 sends, at stores 38 and 39, again with
                // sources 36 and 37.
                int xr18BusExt = usbBaseIndex + 14;
                int lrId = 36;
                ValueNode node = owner.mixService.mix.sendRouting.bundles[xr18BusExt].srcStore;
                node.update(lrId, this);
                sender.sendItem(node);
                node = owner.mixService.mix.sendRouting.bundles[xr18BusExt + 1].srcStore;
                node.update(lrId + 1, this);
                sender.sendItem(node);

                break;
            }
            default:
                break;
        }

        sender.release();
        owner.progressDialog.dismiss();
    }
}
