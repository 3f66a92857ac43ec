/*
 * Runs on a worker thread to apply a USB preset to the mixer given at construction, queuing each
 * changed node on one BulkSender. Preset 1 turns the returns off, and preset 2 sets return
 * sources. Preset 3 sets returns and USB sends together, and preset 4 moves channel 16's return to
 * source 0. Other values change nothing. Releasing the sender and dismissing the owner's progress
 * dialog come last.
 */
package com.valtanix.xair.core.activities.routing;

import com.valtanix.xair.core.data.binding.ValueNode;
import com.valtanix.xair.core.data.model.MixerBase;
import com.valtanix.xair.core.data.store.SourcePosStore;
import com.valtanix.xair.core.data.sync.BulkSender;

final class UsbPresetTask implements Runnable {
    final UsbIoRoutingActivity owner;
    private int preset;
    private MixerBase settings;

    public UsbPresetTask(UsbIoRoutingActivity owner, int preset, MixerBase settings) {
        this.owner = owner;
        this.preset = preset;
        this.settings = settings;
    }

    @Override
    public final void run() {
        BulkSender sender = new BulkSender(owner.mixService.session);

        // change values
        switch (preset) {
            case 1: {
                // Channels 0 to 16, 17 in all, have their return switch turned off.
                int chanCount = 16 + 1;
                for (int i = 0; i < chanCount; i++) {
                    ValueNode node = settings.channels[i].preamp.rtnSwitch;
                    node.update(false, this);
                    sender.sendItem(node);
                }
                break;
            }
            case 2: {
                int chanCount = 16;
                for (int i = 0; i < chanCount; i++) {
                    // Channel i returns source i for channels 0 to 15; the switches are left as
                    // they are.
                    ValueNode node = settings.channels[i].channelConfig.returnSource;
                    node.update(i, this);
                    sender.sendItem(node);
                }
                break;
            }
            case 3: {
                int chanCount = 16 + 1;
                // Channels 0 to 16 each return their own index with the switch on.
                for (int i = 0; i < chanCount; i++) {
                    ValueNode node = settings.channels[i].channelConfig.returnSource;
                    node.update(i, this);
                    sender.sendItem(node);
                    node = settings.channels[i].preamp.rtnSwitch;
                    node.update(true, this);
                    sender.sendItem(node);
                }

                int rCount = 18;

                // The send stores are read from owner.mixService.mix at run time, not from
                // settings: USB 1 to 18 (stores 24 to 41) get sources 0 to 17 and tap position 0.
                for(int k = 0; k < rCount; k++) {
                    // sources
                    SourcePosStore store = owner.mixService.mix.sendRouting.bundles[k + 24];
                    ValueNode node = store.srcStore;
                    node.update(k, this);
                    sender.sendItem(node);
                    // positions
                    node = store.posStore;
                    node.update(0, this);
                    sender.sendItem(node);
                }
                break;
            }
            case 4: {
                // Only channel 16 changes: return source 0, with the return switch on.
                ValueNode node = settings.channels[16].channelConfig.returnSource;
                node.update(0, this);
                sender.sendItem(node);
                node = settings.channels[16].preamp.rtnSwitch;
                node.update(true, this);
                sender.sendItem(node);
            }
            default:
                break;
        }

        // This is reached after every preset, including unknown ones, so the progress dialog is
        // dismissed once the run ends.
        sender.release();
        owner.progressDialog.dismiss();
    }
}
