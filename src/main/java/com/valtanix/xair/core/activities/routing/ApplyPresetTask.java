/*
 * Runs on a worker thread to apply one of four Ultranet presets chosen by menu id. It writes
 * source values into the send-routing stores 8 to 23, sets each of those stores' tap position to
 * 2, and queues every changed node on one BulkSender. Releasing the sender and dismissing the
 * owner's progress dialog come last, so the dialog stays up until every value is queued. An id
 * outside 1 to 4 changes no sources but still resets the tap positions.
 */
package com.valtanix.xair.core.activities.routing;

import com.valtanix.xair.core.data.binding.ValueNode;
import com.valtanix.xair.core.data.store.SourcePosStore;
import com.valtanix.xair.core.data.sync.BulkSender;

final class ApplyPresetTask implements Runnable {
    final UltranetRoutingActivity owner;

    private int presetId;

    public ApplyPresetTask(UltranetRoutingActivity owner, int presetId) {
        this.owner = owner;
        this.presetId = presetId;
    }

    @Override
    public final void run() {
        BulkSender sender = new BulkSender(owner.mixService.session);

        SourcePosStore[] routing = owner.mixService.mix.sendRouting.bundles;

        // change values
        switch (presetId) {
            // CH 1-16
            case 1: {
                // Store 8 + i gets source i, so taps 1 to 16 carry sources 0 to 15.
                for (int i = 0, j = 8; i < 16; i++, j++) {
                    ValueNode node = routing[j].srcStore;
                    node.update(i, this);
                    sender.sendItem(node);
                }
                break;
            }

            // CH 1-8 / Bus / LR
            case 2: {
                for (int i = 0, j = 0; i < 8; i++, j++) {
                    ValueNode node = routing[j + 8].srcStore;
                    node.update(i, this);
                    sender.sendItem(node);
                }
                // Taps 9 to 14 (stores 16 to 21) get sources 26 to 31; e.g. i = 0 writes source 26
                // to store 16.
                for (int i = 0, n = 26, j = 8; i < 6; i++, n++, j++) {
                    ValueNode node = routing[j + 8].srcStore;
                    node.update(n, this);
                    sender.sendItem(node);
                }
                // The last two taps, stores 22 and 23, take sources 36 and 37.
                ValueNode node = routing[22].srcStore;
                node.update(36, this);
                sender.sendItem(node);
                node = routing[23].srcStore;
                node.update(37, this);
                sender.sendItem(node);
                break;
            }

            // CH 1-8 / FX
            case 3: {
                for (int i = 0, j = 0; i < 8; i++, j++) {
                    ValueNode node = routing[j + 8].srcStore;
                    node.update(i, this);
                    sender.sendItem(node);
                }
                // Taps 9 to 16 (stores 16 to 23) take sources 18 to 25.
                for (int o = 18, j = 8; o < 26; o++, j++) {
                    ValueNode node = routing[j + 8].srcStore;
                    node.update(o, this);
                    sender.sendItem(node);
                }
                break;
            }

            // USB Return
            case 4: {
                for (int i = 0, j = 0; i < 16; i++, j++) {
                    ValueNode node = routing[j + 8].srcStore;
                    // Sources start at 38, so tap 1 gets 38 and tap 16 gets 53.
                    node.update(i + 38, this);
                    sender.sendItem(node);
                }
            }
            default:
                break;
        }
        // set every tap position to 2
        for (int i = 8; i < 8 + 16; i++) {
            // This loop runs after every case, including an unknown id, so the positions are set
            // whatever sources were written.
            ValueNode node = routing[i].posStore;
            node.update(2, this);
            sender.sendItem(node);
        }

        // The sender is released only after all items are queued, and the dialog is dismissed only
        // after that.
        sender.release();
        owner.progressDialog.dismiss();
    }
}
